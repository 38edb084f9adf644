/*
 * Shows the steps of one support FAQ entry as a list. onCreate reads a serialized GumSupportItem
 * from the launching intent, strips steps that have no image, title or text, and uses the item's
 * title for the screen. It then binds the remaining steps through an inner BaseAdapter. The
 * adapter reads the activity's mStepsList directly, so the list is filtered before the adapter is
 * set. Each row shows a step's title, text and optional image, and clears whichever part a step
 * lacks so a recycled row keeps nothing from an earlier step.
 */
package com.zalrivik.v3.activities;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.model.GumSupportImage;
import com.zalrivik.v3.model.GumSupportItem;
import com.zalrivik.v3.model.GumSupportSteps;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.AlxUrlTextView;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;

public class SupportFaqDetailActivity extends ToolBarActivity {
	/**
	 * Starts empty so the adapter reports zero rows when the intent carries no item; otherwise it
	 * is replaced by the item's own steps list.
	 */
	private ArrayList<GumSupportSteps> mStepsList = new ArrayList<GumSupportSteps>();
	private ListView detailList;
	private MyAdpater myAdpater;
	private SpinnerDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_faq_detail);

		// The spinner is shown and dismissed within the same onCreate call; cancelling it closes
		// the activity.
		dialog = new SpinnerDialog(this);
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				SupportFaqDetailActivity.this.finish();
			}
		});
		GumSupportItem detail = (GumSupportItem) getIntent().getSerializableExtra("gumSupportItem");
		if(detail != null){
			// The cast expects getSteps to return an ArrayList; the loop below removes entries
			// from this same list.
			mStepsList =  (ArrayList<GumSupportSteps>) detail.getSteps();
			// drop steps that have nothing to show
			for(int i=0;i<mStepsList.size();i++){
				GumSupportSteps steps = mStepsList.get(i);
				if(steps.getImage() == null && TextUtils.isEmpty(steps.getTitle()) && TextUtils.isEmpty(steps.getText())){
					mStepsList.remove(i);
					// Stepping i back after a removal keeps the element that slid into index i
					// from being skipped; e.g. with empty steps at 0 and 1, step 0 is removed, i
					// returns to 0, and the former step 1 is checked and removed too.
					i--;
				}
			}
			String title = detail.getTitle();
			if(!TextUtils.isEmpty(title)){
				setTitle(title);
			}
		}
		dialog.dismiss();

		GTLog.i("SupportFaqDetailActivity", "onCreate");
		detailList = (ListView) findViewById(R.id.faq_detail_list);
		myAdpater = new MyAdpater();
		detailList.setAdapter(myAdpater);
		myAdpater.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_support_faq_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private class MyAdpater extends BaseAdapter {
		ViewHolder holder;
		@Override
		public int getCount() {
			return mStepsList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the step; getView reads mStepsList directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no view to recycle, and its child views are
			// cached in a ViewHolder tag that later rows reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						getApplicationContext()).inflate(
								R.layout.list_item_support_normal, null);
				holder = new ViewHolder();

				holder.category_name = (TextView) convertView
						.findViewById(R.id.support_faq_title);
				holder.sub_name = (AlxUrlTextView) convertView
						.findViewById(R.id.support_faq_sub);
				holder.faq_pic = (SimpleDraweeView) convertView.findViewById(R.id.support_faq_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			GumSupportSteps steps = mStepsList.get(position);
			if(steps != null){
				String title = steps.getTitle();
				String text = steps.getText();
				GumSupportImage image = steps.getImage();
				if(!TextUtils.isEmpty(title)){
					holder.category_name.setText(title);
				} else {
					holder.category_name.setText("");
				}
				if(!TextUtils.isEmpty(text)){
					holder.sub_name.setText(text);
				} else {
					// AlxUrlTextView.setText(String) ignores empty text; the CharSequence overload clears it.
					holder.sub_name.setText((CharSequence) "");
				}
				// The image's width and height set the view's minimum size; a step without a
				// usable URI resets both to 0 and clears the picture, so a recycled row does not
				// keep the earlier step's image or size.
				if(image != null && !TextUtils.isEmpty(image.getUri())){
					Uri uri = Uri.parse(image.getUri());
					holder.faq_pic.setImageURI(uri);
					holder.faq_pic.setMinimumWidth(image.getWidth());
					holder.faq_pic.setMinimumHeight(image.getHeight());
				} else {
					holder.faq_pic.setImageURI((Uri) null);
					holder.faq_pic.setMinimumWidth(0);
					holder.faq_pic.setMinimumHeight(0);
				}
			}
			return convertView;
		}

	}

	/**
	 * Caches the three views of one list_item_support_normal row.
	 */
	public static class ViewHolder {
		TextView category_name;
		AlxUrlTextView sub_name;
		SimpleDraweeView faq_pic;
	}

}
