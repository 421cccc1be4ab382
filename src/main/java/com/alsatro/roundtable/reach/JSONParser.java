package com.alsatro.roundtable.reach;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a URL with GET and parses its body as a JSON object.
 */
public class JSONParser {

	/** Returns null when the request or the parsing fails. */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;)
				sb.append(line).append("\n");
			reader.close();
			return new JSONObject(sb.toString());
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	/** The rows of a list answer, {"<method>":[{"<node>":[row, ...]}]}; none when it fails. */
	public List<JSONObject> getRows(String url, String method, String node) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONObject json = getJSONFromUrl(url);
		try {
			JSONArray outer = json == null ? new JSONArray() : json.getJSONArray(method);
			for (int i = 0; i < outer.length(); i++) {
				JSONArray inner = outer.getJSONObject(i).getJSONArray(node);
				for (int j = 0; j < inner.length(); j++)
					rows.add(inner.getJSONObject(j));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rows;
	}
}
