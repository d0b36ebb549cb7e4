/*
 * Fetches the promoted-app list over HTTP with Volley and replaces the static list that
 * BackActivity shows. getAppInfo queues a GET on the application's request queue and returns at
 * once. The response arrives later on the main thread, where the list is rebuilt from the JSON.
 */
package com.jalbetec.photoeditor;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

        String url = "http://moreapps.example/api/all/applist/15";

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.e("More apps response", " " + response.toString());
                // The list is replaced before parsing, so a malformed reply or a User value other
                // than found leaves it empty rather than keeping the old entries.
                PhotoEditorApplication.AdData.arrAdDataExit1 = new ArrayList<>();
                try {
                    JSONObject jobj = new JSONObject(response);

                    JSONObject djobj = jobj.getJSONObject("d");

                    // Expected shape: an object d whose User equals found (case ignored) and whose
                    // result array holds the entries.
                    if (djobj.getString("User").equalsIgnoreCase("found"))
                    {
                        JSONArray Resultarray = djobj.getJSONArray("result");

                        for (int i = 0; i < Resultarray.length(); i++) {
                            JSONObject resultData = Resultarray.getJSONObject(i);


                            PhotoEditorApplication.AdData data = new PhotoEditorApplication.AdData();
                            data.setApp_name(resultData.getString("App_Name"));
                            // The Link field is stored as the package name, which BackActivity
                            // later appends to the store query.
                            data.setPackage_name(resultData.getString("Link"));
                            data.setApp_icon(resultData.getString("Icon"));

                            PhotoEditorApplication.AdData.arrAdDataExit1.add(data);
                        }
                    }
                    Log.e("More Apps Array::", "" + PhotoEditorApplication.AdData.arrAdDataExit1.size());
                } catch (Exception e) {
                    // A parse error stops the loop and keeps the entries added before it.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is left as it was.
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.getCause();
                error.printStackTrace();

            }
        });


        int socketTimeout = 20000;
        // Each attempt waits up to 20000 ms. One retry is allowed, with its timeout grown by the
        // default backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjReq.setRetryPolicy(policy);
        PhotoEditorApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

}
