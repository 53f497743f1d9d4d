/*
 * Once the host activity exists, fetches the category list from the devotions API with a Volley
 * GET and shows each category's name in the list. The JSON is read from the "NewsApp" array, and
 * each element fills a DevotionItemCategory, but only the name reaches the adapter.
 */
package yuku.alkitab.ambrose.devotionImage;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.alkitab.ambrose.App;

/** Lists the categories of the devotions API. */
public class DevotionCategoryFragment extends ListFragment {
	public static final String API_GET_CATEGORY = "?cat_list";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String url = "http://devotions.example/wealth/news/api.php" + API_GET_CATEGORY;
		App.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
			// The response arrives asynchronously; if the fragment was detached in the meantime,
			// there is no activity to build an adapter or a toast with.
			if (getActivity() == null) return;
			try {
				final List<String> names = new ArrayList<>();
				final JSONArray jArray = response.getJSONArray("NewsApp");
				for (int i = 0; i < jArray.length(); i++) {
					final JSONObject obj = jArray.getJSONObject(i);
					final DevotionItemCategory category = new DevotionItemCategory();
					category.setCategoryName(obj.getString("category_name"));
					category.setCategoryId(obj.getInt("cid"));
					category.setCategoryImageurl(obj.getString("category_image"));
					names.add(category.getCategoryName());
				}
				setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
			} catch (JSONException e) {
				// A missing key or a wrong type in any element drops the whole list and shows the
				// parse message instead.
				Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}, error -> {
			// Network and server errors show a short toast, but only while the fragment is
			// attached.
			if (getActivity() != null) Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
		}));
	}
}
