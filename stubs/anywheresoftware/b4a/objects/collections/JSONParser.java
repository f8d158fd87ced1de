// Stand-in for the B4A JSON library: JSONGenerator writes a Map as JSON text.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONObject;

public class JSONParser {
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) {
            json = new JSONObject(map.getObject());
        }

        public String ToString() {
            return json.toString();
        }
    }
}
