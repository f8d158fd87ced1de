/*
 * Runs each job's POST on its own worker thread and reports back on the main thread. _submitjob
 * starts the thread on a later turn of the main handler. The worker calls _send, which writes
 * _success and the reply or error text into the job, and then posts the "jobdone" event back with
 * the job as both sender and argument.
 */
package com.alnero.drugexplorer;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends the jobs' requests off the main thread and raises JobDone on it when each ends. */
public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }

    /** Sends the job once the current sub has returned, so that its request can still be set up. */
    public static String _submitjob(httpjob _job) throws Exception {
        // Posting first means the thread starts only after the calling sub returns, so settings
        // made right after _poststring, such as the content type, are seen by _send.
        BA.handler.post(() -> new Thread(() -> {
            _send(_job);
            BA.handler.post(() -> _job.ba.raiseEvent2(_job, true, "jobdone", false, _job));
        }).start());
        return "";
    }

    static void _send(httpjob _job) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(_job._req.url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", _job._req.contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(_job._req.body);
            }
            int code = c.getResponseCode();
            // Only a 2xx code counts as success; a 404, for example, reads the error stream, which
            // may be null when there is no body, leaving the text empty.
            _job._success = code >= 200 && code < 300;
            try (InputStream in = _job._success ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(bytes);
                }
                String text = bytes.toString(StandardCharsets.UTF_8);
                if (_job._success) {
                    _job._response = text;
                } else {
                    // An empty error body falls back to the status line's message, such as "Not
                    // Found" for 404.
                    _job._errormessage = text.isEmpty() ? c.getResponseMessage() : text;
                }
            }
        } catch (Exception e) {
            // Every failure, from a refused connection to an unparsable URL, ends here, so the job
            // still completes and jobdone still fires.
            _job._success = false;
            _job._errormessage = e.toString();
        }
    }
}
