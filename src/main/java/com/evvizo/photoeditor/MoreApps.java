/*
 * Fetches the more-apps list over HTTP with Volley and fills the shared AdData.arrAdDataExit1 list
 * that the exit screen shows. getAppInfo only queues the request. The list is replaced inside the
 * response callback, so code that reads it before the response arrives sees the earlier list. A
 * network error is only logged and leaves the earlier list in place.
 */
package com.evvizo.photoeditor;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.evvizo.photoeditor.app.PhotoEditorApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {

    public static void getAppInfo() {
        String tag_json_obj = "json_obj_req";
        String url = "http://moreapps.example/api/all/applist/19";

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("More apps response", " " + response.toString());
                // A new list is assigned before parsing starts. If parsing fails, or "User" is not
                // "found", the list stays empty or partly filled. For example, an error on item 3
                // keeps items 0 to 2.
                PhotoEditorApplication.AdData.arrAdDataExit1 = new ArrayList<>();
                try {
                    JSONObject dobj = new JSONObject(response);
                    JSONObject djobj = dobj.getJSONObject("d");
                    // The result array is read only when the "d" object reports "found", ignoring
                    // case.
                    if (djobj.getString("User").equalsIgnoreCase("found")) {
                        JSONArray jsonArray = djobj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            PhotoEditorApplication.AdData adData = new PhotoEditorApplication.AdData();
                            adData.setApp_name(object.getString("App_Name"));
                            // The "Link" value is stored as the package name, which the exit
                            // screen later uses as the store id.
                            adData.setPackage_name(object.getString("Link"));
                            adData.setApp_icon(object.getString("Icon"));
                            PhotoEditorApplication.AdData.arrAdDataExit1.add(adData);
                        }
                    }
                    Log.e("More Apps Array::", "" + PhotoEditorApplication.AdData.arrAdDataExit1.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.getCause();
                error.printStackTrace();
            }
        });

        // Allows 20000 ms per attempt and one retry, and the default multiplier grows the timeout
        // for that retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application's shared request queue under this tag; the callbacks above run
        // when the request completes.
        PhotoEditorApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

}
