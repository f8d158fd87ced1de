/*
 * Holds one POST request and its outcome. _initialize stores the BA later used to raise the
 * completion event. _poststring encodes the text as UTF-8 and hands the job to httputils2service,
 * which later fills _success and either _response or _errormessage. The send happens later, so a
 * caller can still change the content type through _getrequest right after posting.
 */
package com.alnero.drugexplorer;

import anywheresoftware.b4a.BA;

import java.nio.charset.StandardCharsets;

/** An HTTP job: httputils2service sends its request and raises JobDone with it when done. */
public class httpjob {
    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public String _response = "";
    public Request _req = null;

    /** The request that the job sends. */
    public static class Request {
        public final String url;
        public final byte[] body;
        /**
         * Goes out as the Content-Type header unless SetContentType replaces it before the send
         * runs.
         */
        public String contentType = "application/octet-stream";

        Request(String url, byte[] body) {
            this.url = url;
            this.body = body;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        ba = _ba;
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    public String _poststring(String _link, String _text) throws Exception {
        _req = new Request(_link, _text.getBytes(StandardCharsets.UTF_8));
        httputils2service._submitjob(this);
        return "";
    }

    public Request _getrequest() throws Exception {
        return _req;
    }

    /**
     * Stays empty unless the request succeeded; on failure the text is in _errormessage instead.
     */
    public String _getstring() throws Exception {
        return _response;
    }
}
