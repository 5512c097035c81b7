/*
 * Uploads two strings as one paste section on a background thread and hands the outcome to a
 * callback on the UI thread. doInBackground puts texts[0] as the description and texts[1] as the
 * contents into a sections list, serialises it to JSON with Jackson and POSTs it to the endpoint
 * taken from the codexcommander.pasteApi system property or its default host. A response
 * containing "https" is parsed as JSON and its "link" value is returned; any other response, or
 * any exception, gives "fail". onPostExecute passes that string to the PasteCallback supplied to
 * the constructor.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import org.apache.commons.io.IOUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasteUploadTask extends AsyncTask<String, String, String> {

    public Context context;
    private PasteCallback callback;

    public PasteUploadTask(PasteCallback callback, Context context){
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... texts) {
        try{
            Map<String, Object> data = new HashMap<String, Object>();

            List<Map<String, String>> sections = new ArrayList<Map<String, String>>();

            Map<String, String> singleSection = new HashMap<String, String>();
            String fixedString = new String(texts[0].getBytes("UTF-8"), StandardCharsets.UTF_8);
            singleSection.put("description", fixedString);
            fixedString = new String(texts[1].getBytes("UTF-8"), StandardCharsets.UTF_8);
            singleSection.put("contents", fixedString);
            sections.add(singleSection);
            data.put("sections", sections);

            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter mapWriter = mapper.writer();
            String encodedData = "";
            // If serialisation fails, encodedData stays empty and a zero-length body is still
            // posted.
            try{
                encodedData = mapWriter.writeValueAsString(data);
            }catch(JsonProcessingException e){
                e.printStackTrace();
            }
            fixedString = encodedData;

            // Form-encoded parameters are built but the request sends the JSON body
            String urlParameters = "";
            Map<String,String> arguments = new HashMap<String, String>();
            arguments.put("sections", fixedString);
            int i = 0;
            for (String key : arguments.keySet()) {
                if (i != 0) {
                    urlParameters += "&";
                }

                urlParameters += (URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(arguments.get(key), "UTF-8"));
                i++;
            }

            // The length is the UTF-8 byte count, not the character count, because fixed-length
            // streaming needs exactly the bytes written; "é" is one char but two bytes.
            byte[] postData = fixedString.getBytes(StandardCharsets.UTF_8);
            int  postDataLength = postData.length;
            String endpoint = System.getProperty("codexcommander.pasteApi", "https://api.paste.ee") + "/v1/pastes";
            URL url = new URL( endpoint );
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Must be set before connect; writing a different number of bytes than postDataLength
            // makes the write or the close throw.
            connection.setFixedLengthStreamingMode(postDataLength);

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty ("X-Auth-Token", "PASTE_EE_API_KEY_PLACEHOLDER");
            //open
            connection.connect();
            //setup send

            try(OutputStream os = connection.getOutputStream()) {
                os.write(postData);
            }

            // An HTTP error status makes getInputStream throw, which ends in the outer catch and
            // returns "fail".
            String encodedResponse = IOUtils.toString(connection.getInputStream(), "UTF-8");

            if(encodedResponse.contains("https")){
                ObjectMapper objectMapper = new ObjectMapper();
                Map<String, String> map = objectMapper.readValue(encodedResponse, HashMap.class);
                // Yields null if the JSON has no "link" key, and that null is what reaches the
                // callback.
                encodedResponse = map.get("link");
            }else{
                encodedResponse = "fail";
            }
            return encodedResponse;

        }
        catch(Exception e){
            System.out.println(e);
        }
        return "fail";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread; callback is used without a null check, so one must be supplied.
        callback.onPasteResult(result);
    }
}
