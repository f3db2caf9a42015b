/*
 * Shows the given ImportDesktopDb entries, each row a text view with the source launcher's icon
 * and name. A click goes first to the caller's listener and then to a confirmation dialog whose
 * apply button starts ImportTask. The task runs doImport off the main thread behind a progress
 * dialog; on success it sets a preference flag and kills the process after one second.
 */
package com.model.creative.launcher.importdb;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.c;
import com.model.creative.launcher.R;
import com.model.creative.launcher.dialog.MaterialDialog;

import java.util.List;

/**
 * Lists the launchers that can be imported. Tapping one asks for confirmation, imports in the
 * background, then ends the process when the import succeeded.
 */
public final class ImportListView extends ListView {
	private LayoutInflater mInflater;
	Context mContext;
	List<ImportDesktopDb> mList;

	public ImportListView(Context context, List<ImportDesktopDb> list, final OnItemClickListener listener) {
		super(context);
		mContext = context;
		mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setAdapter(new ImportAdapter());
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The caller's listener runs before the dialog, so it sees every tap even if the
				// import is then cancelled.
				listener.onItemClick(parent, view, position, id);
				ImportDesktopDb item = mList.get(position);
				showWarmmingDialog(item);
			}
		});

	}

	protected final void showWarmmingDialog(final ImportDesktopDb item) {
		final MaterialDialog dialog = new MaterialDialog(mContext);
		dialog.setTitle(R.string.abclauncher_app_warmming).setMessage(R.string.abclauncher_importdb_need_reset_default)
				.setPositiveButton(R.string.abclauncher_user_apply, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ImportTask(item).execute();
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.abclauncher_setting_cancel, null).show();

	}

	private final class ImportAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return mList.size();
		}

		@Override
		public final Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.abclauncher_importdb_list_item, null);
			}
			ImportDesktopDb importItem = mList.get(position);

			// The row layout's root must be a TextView; the icon is drawn to the left of the name.
			TextView view = (TextView) convertView;
			view.setCompoundDrawablesWithIntrinsicBounds(importItem.getAppIcon(mContext), null, null, null);
			view.setText(importItem.getAppName());
			return convertView;
		}

	}

	/**
	 * The background result is 200 when doImport returned true and -1 otherwise, and onPostExecute
	 * branches on that value.
	 */
	final class ImportTask extends AsyncTask {

		ProgressDialog mProgressDialog;
		ImportDesktopDb mItem;

		public ImportTask(ImportDesktopDb item) {
			mItem = item;
			mProgressDialog = new ProgressDialog(mContext);
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			if (mItem.doImport(mContext, mItem)) {
				return 200;
			} else {
				return -1;
			}
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			Integer status = (Integer) result;
			// A failed import replaced nothing: the failure is shown and the launcher keeps running.
			if (status.intValue() != 200) {
				mProgressDialog.dismiss();
				Toast.makeText(mContext, R.string.abclauncher_importdb_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			// The message switches to "imported, needs reboot".
			mProgressDialog.setMessage(mContext.getString(R.string.abclauncher_importdb_success_need_reboot));
			if (status.intValue() == 200) {
				// commit writes synchronously, so the flag is stored before the process is killed.
				mContext.getSharedPreferences("com.model.creative.launcher.prefs", Context.MODE_PRIVATE).edit()
						.putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
			}
			// Restart the launcher process after a short delay so the imported data is loaded
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mProgressDialog.dismiss();
					c.c(mContext);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}, 1000);

		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the background work starts and is dismissed in both
			// branches of onPostExecute.
			mProgressDialog.setMessage(mContext.getString(R.string.abclauncher_importdb_importing));
			mProgressDialog.show();
		}

	}

}
