/*
 * Lets the user change their nickname and avatar. onCreate loads the stored user, shows it, and
 * builds two full-screen popups: one with an edit box for the nickname, one offering a local image
 * or the camera. A picked or captured image is sent to the system crop activity, and the cropped
 * bitmap comes back through onActivityResult. Both kinds of change end in updateUserInfoMethod,
 * which shows a non-cancelable progress dialog and queues a request built from the whole user and
 * the token. taskComplete dismisses the dialog, sets AppContext.userInfoChange on success so
 * MyActivity reloads on resume, and reloads the user from the local store.
 */
package com.garrelin.xygg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressLint({ "ValidFragment", "NewApi" })
public class MySettingActivity extends TaskActivity {
	// Holds this activity. Used for toasts and to start the pick and capture activities from the
	// popup listeners.
	private Activity context;
	private PopupWindow nicknameWindow;
	private PopupWindow chooseWindow;
	private View headLayout;
	private View topBarLayout;
	private Button leftButton;
	private TextView nicknameText;
	private ImageView headImage;
	private TextView headText;

	private User user;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so the dialog stays up until taskComplete dismisses it when the request
		// finishes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		setContentView(R.layout.activity_my_setting);
		context = this;
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.my_setting_top_bar_bg);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		headImage = (ImageView) findViewById(R.id.head_image);
		headText = (TextView) findViewById(R.id.head_text);
		headLayout = findViewById(R.id.head_layout);

		UserService userService = new UserService(this);
		user = userService.findUserById(((AppContext) getApplicationContext())
				.getUid());

		// user is used here and in the popup listeners without a null check, so a stored user must
		// exist for the current uid.
		nicknameText.setText(user.nickname);
		if (user.bitmap != null) {
			headImage.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		}

		setListener();
		// initWindow runs after the nickname text is set, because it copies that text into the
		// edit box as its starting value.
		initWindow();
	}

	private void setListener() {
		View.OnClickListener myOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据不同ID，作不同处理
				switch (v.getId()) {
				case R.id.left_button:
					finish();
					break;
				case R.id.nickname_text:
					nicknameWindow.showAtLocation(nicknameText,
							Gravity.CENTER, 0, 0);
					break;
				case R.id.head_layout:
					headText.performClick();
					chooseWindow.showAtLocation(headLayout,
							Gravity.CENTER, 0, 0);
					break;
				}
			}
		};
		leftButton.setOnClickListener(myOnClickListener);
		nicknameText.setOnClickListener(myOnClickListener);
		headLayout.setOnClickListener(myOnClickListener);
		headText.setOnClickListener(myOnClickListener);
	}

	private void initWindow() {
		View inputWindowView = LayoutInflater.from(this).inflate(
				R.layout.window_nickname, null);

		final String inputText = nicknameText.getText().toString();
		final EditText editText = (EditText) inputWindowView
				.findViewById(R.id.window_input_edit);
		Button nicknameConfirmButton = (Button) inputWindowView
				.findViewById(R.id.window_confirm_button);
		editText.setText(inputText);
		editText.setSelection(inputText.length());
		nicknameConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = editText.getText().toString().trim();
				// The trimmed length must be 2 to 15 characters. For example, " ab " trims to "ab"
				// and passes, while a single character shows the toast and keeps the window open.
				if (text.length() >= 2 && text.length() <= 15) {
					// 如果昵称有改变
					if (!text.equals(user.nickname)) {
						user.nickname = text;
						// photo is set to null for a nickname-only change, while uploadImage sets
						// it when the avatar changes. In both cases the whole user object is
						// passed to updateUserInfoParams.
						user.photo = null;
						updateUserInfoMethod();
					}
					// An unchanged nickname closes the window without sending a request.
					nicknameWindow.dismiss();
				} else {
					Toast.makeText(context, "昵称长度为2-15个字", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Focusable so the edit box can take input. The empty BitmapDrawable background together
		// with setOutsideTouchable lets a touch outside the content dismiss the popup.
		nicknameWindow = new PopupWindow(inputWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		nicknameWindow.setFocusable(true);
		nicknameWindow.setBackgroundDrawable(new BitmapDrawable());
		nicknameWindow.setOutsideTouchable(true);
		nicknameWindow.update();

		View chooseWindowView = LayoutInflater.from(this).inflate(
				R.layout.window_choose, null);

		TextView localText = (TextView) chooseWindowView
				.findViewById(R.id.window_local_text);
		TextView cameraText = (TextView) chooseWindowView
				.findViewById(R.id.window_camera_text);
		Button cancelButton = (Button) chooseWindowView
				.findViewById(R.id.window_cancel_button);

		editText.setText(inputText);
		editText.setSelection(inputText.length());
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = editText.getText().toString().trim();
				if (!text.equals(user.nickname)) {
					user.nickname = text;
					user.photo = null;
					updateUserInfoMethod();
				} else {
					Toast.makeText(context, "没有任何变化", Toast.LENGTH_SHORT).show();
				}
				chooseWindow.dismiss();
			}
		});

		View.OnClickListener chooseOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent localIntent;
				switch (v.getId()) {
				case R.id.window_local_text:
					localIntent = new Intent();
					localIntent.setType("image/*");
					localIntent.setAction("android.intent.action.GET_CONTENT");
					// Both choices use request code 3, so onActivityResult sends either result on
					// to cropImage.
					context.startActivityForResult(localIntent, 3);
					chooseWindow.dismiss();
					break;
				case R.id.window_camera_text:
					Intent takePictureFromCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes to image.jpg at the root of external storage. Case 3 falls
					// back to the same path when the result carries no intent.
					String fileName = "image.jpg";
					Uri imageUri = Uri.fromFile(new File(
							Environment.getExternalStorageDirectory(),
							fileName));
					takePictureFromCameraIntent.putExtra(
							MediaStore.EXTRA_OUTPUT, imageUri);
					context.startActivityForResult(takePictureFromCameraIntent,
							3);
					chooseWindow.dismiss();
					break;
				case R.id.window_cancel_button:
					chooseWindow.dismiss();
					break;
				}

			}
		};
		localText.setOnClickListener(chooseOnClickListener);
		cameraText.setOnClickListener(chooseOnClickListener);
		cancelButton.setOnClickListener(chooseOnClickListener);

		chooseWindow = new PopupWindow(chooseWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		chooseWindow.setOutsideTouchable(true);
		chooseWindow.update();
	}

	/**
	 * 更新界面数据
	 */
	public void refreshData() {
		// Reloads from the local store rather than keeping the in-memory user, so the listeners'
		// edits to user are replaced by what the store holds. A stored user without a bitmap
		// leaves the current avatar in place.
		UserService userService = new UserService(context);
		user = userService.findUserById(((AppContext) getApplicationContext())
				.getUid());

		nicknameText.setText(user.nickname);
		if (user.bitmap != null) {
			headImage.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		}
	}

	private void updateUserInfoMethod() {
		progressDialog.show();
		// Called after show, so this loading layout replaces the content the progress dialog sets
		// up when it is first shown.
		progressDialog.setContentView(R.layout.alert_loading);
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance()
				.updateUserInfoParams(user, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	/**
	 * 任务处理结束
	 */
	@Override
	public void taskComplete(ResultData resultData) {
		// The dialog is dismissed for every task id. For task 112, refreshData runs whether or not
		// the result is 1, and only result 1 raises the flag and the toast.
		super.taskComplete(resultData);
		progressDialog.dismiss();
		int result = resultData.result;
		switch (resultData.taskId) {
		case 112:
			if (result == 1) {
				((AppContext) getApplicationContext()).userInfoChange = true;
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			}
			refreshData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so user stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Bitmap bitmap = BitmapFactory
						.decodeFile(Environment.getExternalStorageDirectory()
								+ "/image.jpg");
				Bitmap newBitmap = Tools.ResizeBitmap(bitmap, 480);
				bitmap.recycle();
				uploadImage("image.jpg", newBitmap);
				break;
			case 2:
				Uri uri = data.getData();
				Bitmap bm = null;
				ContentResolver cr = getContentResolver();
				if (bm != null) {
					bm.recycle();
				}

				try {
					bm = BitmapFactory.decodeStream(cr.openInputStream(uri));
					bm = Tools.ResizeBitmap(bm, 480);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = managedQuery(uri, proj, null, null,
						null);
				int actual_image_column_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (actualimagecursor.moveToFirst()) {
					String img_path = actualimagecursor
							.getString(actual_image_column_index);
					// Keeps the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
					// "a.jpg", which is sent as the photo name.
					String end = img_path.substring(
							img_path.lastIndexOf("/") + 1, img_path.length());
					uploadImage(end, bm);
				}
				break;
			case 3:
				// A gallery pick returns its URI in data. A capture that used EXTRA_OUTPUT may
				// return no intent, so the fixed image.jpg path is used instead.
				if (data != null) {
					uri = data.getData();
				} else {
					uri = Uri.fromFile(new File(
							Environment.getExternalStorageDirectory(),
							"image.jpg"));
				}
				// Crops to a 300 by 300 square, and the result returns as request code 4.
				cropImage(uri, 300, 300, 4);
				break;
			case 4:
				Bundle extra = null;
				Bitmap photo = null;
				Uri photoUri = data.getData();
				if (photoUri != null) {
					// A crop result carrying a file URI is decoded from that path. Otherwise the
					// bitmap in the "data" extra, asked for by return-data in cropImage, is used.
					photo = BitmapFactory.decodeFile(photoUri.getPath());
				}
				if (photo == null) {
					extra = data.getExtras();
					if (extra != null && extra.get("data") != null) {
						photo = (Bitmap) extra.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					}
				}
				// The cropped avatar is always sent under the name image.jpg, whatever its source. A
				// result with no bitmap sends nothing.
				if (photo != null) {
					uploadImage("image.jpg", photo);
				}
				break;
			default:
				break;
			}
		}
	}

	// Stores the name and bitmap on user before sending. refreshData reloads the stored user
	// after the request, whether it succeeds or fails.
	private void uploadImage(String end, Bitmap bitmap) {
		// 如果修改了图像
		user.photo = end;
		user.bitmap = bitmap;
		updateUserInfoMethod();
	}

	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Builds a crop action intent. aspectX and aspectY of 1 with outputX and outputY fix a
		// square size, and return-data asks for the bitmap in the result extras that case 4 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public Context getContext() {
		return this;
	}

}
