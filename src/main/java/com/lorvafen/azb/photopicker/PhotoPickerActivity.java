/*
 * Lists the device's images in a grid, with an optional camera cell first, and builds a pick from
 * taps or one camera shot. onCreate reads the options from the intent, preselects the caller's
 * paths in multi mode, and loads the images once storage permission is granted, either at once or
 * in onRequestPermissionsResult. In single mode one tap or one shot finishes at once. In multi
 * mode taps toggle paths in selected up to maxTotal, and the commit button returns them. Both ways
 * end in returnResult, which pairs each selected path with the caller's description.
 */
package com.lorvafen.azb.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks photos from the gallery, or takes one with the camera. The pick goes back through
 * CustomObservable as an ObserveReturn with the caller's uuid, tag 0, and in its intent
 * "select_result" (the paths picked, in the order picked) and "preview_result_des" (one
 * description per path: the one the caller gave for a path it had already, else "").
 */
public class PhotoPickerActivity extends BaseActivity {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_RESULT_DES = "preview_result_des";
    public static final String EXTRA_PHOTOS_DES = "extra_photos_des";

    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;

    private boolean showCamera;
    private int maxTotal;
    private int mode;
    private String uuid;
    private ArrayList<String> defaultPaths;
    private ArrayList<String> defaultDes;

    /**
     * images holds the grid's paths, newest first. selected keeps the order of picking, and that
     * is the order returned.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Kept as a field because the camera's result arrives later, in onActivityResult.
     */
    private File cameraFile;

    private TextView commit;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_acty);

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // maxTotal counts the preselected paths too: with 3 default paths and the default of 9,
        // the user can add 6 more.
        maxTotal = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        uuid = intent.getStringExtra("uuid");
        defaultPaths = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        defaultDes = (ArrayList<String>) intent.getSerializableExtra(EXTRA_PHOTOS_DES);
        // In single mode the defaults are not preselected, since the first tap replaces the pick.
        // defaultPaths is still kept to look up descriptions.
        if (defaultPaths != null && mode == MODE_MULTI) {
            selected.addAll(defaultPaths);
        }

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit = (TextView) findViewById(R.id.commit);
        // Single mode hides the commit button because a tap returns straight away.
        commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // Sets the counter before any tap, so preselected paths show at once, e.g. "完成(3/9)".
        updateCommit();

        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell, grid positions are one ahead of images: position 5 opens
                // images index 4.
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick(images.get(showCamera ? position - 1 : position));
                }
            }
        });

        // Without storage permission the grid stays empty until the user answers the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Newest first.
     */
    private void loadImages() {
        images.clear();
        // Only the file path column is queried, sorted by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped, so deleted photos are not
                // listed.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // onCreate creates adapter before loadImages can run, so it is never null here.
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        if (mode == MODE_SINGLE) {
            selected.clear();
            selected.add(path);
            returnResult();
            return;
        }
        // Tapping a picked image unpicks it even at the limit; only adding is refused once
        // selected reaches maxTotal.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxTotal) {
            Toast.makeText(this, "最多只能选择" + maxTotal + "张照片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateCommit();
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        commit.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + maxTotal + ")");
    }

    private void openCamera() {
        // In multi mode the camera cell obeys the limit too, because its shot is added to
        // selected. Single mode needs no check, since the shot replaces the pick.
        if (mode == MODE_MULTI && selected.size() >= maxTotal) {
            Toast.makeText(this, "最多只能选择" + maxTotal + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app handles ACTION_IMAGE_CAPTURE, and starting the intent would
        // then throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back to internal storage when external storage is unavailable. mkdirs just returns
        // false when the directory already exists.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The time in milliseconds gives each shot its own file name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app gets a content URI from the FileProvider registered as the package name
        // plus ".fileprovider", because a plain file URI cannot be passed to another app on newer
        // Android. The grant flags let the camera write to it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The file must exist as well as the result being OK, since a failed or cancelled shot
            // may leave no file.
            if (resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.exists()) {
                if (mode == MODE_SINGLE) {
                    selected.clear();
                }
                // In multi mode the shot is added to the earlier taps, and all of them go back
                // together.
                selected.add(cameraFile.getAbsolutePath());
                returnResult();
            } else if (cameraFile != null) {
                // A cancelled shot's empty or partial file is deleted so it does not stay in the
                // app's storage.
                cameraFile.delete();
            }
        }
    }

    private void returnResult() {
        ArrayList<String> des = new ArrayList<>();
        for (String path : selected) {
            // Descriptions are matched by the path's index in defaultPaths. With defaultPaths [a,
            // b], defaultDes ["x", "y"] and selected [b, c], the result is ["y", ""]. A shorter
            // defaultDes or a null entry also gives "".
            int index = defaultPaths == null ? -1 : defaultPaths.indexOf(path);
            if (index >= 0 && defaultDes != null && index < defaultDes.size() && defaultDes.get(index) != null) {
                des.add(defaultDes.get(index));
            } else {
                des.add("");
            }
        }
        Intent data = new Intent();
        // Passes a copy, so later changes to selected cannot change the result.
        data.putExtra(EXTRA_RESULT, new ArrayList<>(selected));
        data.putStringArrayListExtra(EXTRA_RESULT_DES, des);
        ObserveReturn observeReturn = new ObserveReturn();
        observeReturn.uuid = uuid;
        observeReturn.tag = 0;
        observeReturn.intent = data;
        // The result goes both to CustomObservable's observers and through setResult, so a caller
        // gets it either way.
        CustomObservable.getInstance().notifyObservers(observeReturn);
        setResult(RESULT_OK, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera cell adds one cell at the front.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // With the camera cell, position 0 gives null, and getView takes null to mean "draw
            // the camera cell".
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are reused. Both branches below set the visibility of camera and check, so
                // a reused cell never keeps the other kind's look.
                convertView = getLayoutInflater().inflate(R.layout.photo_picker_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView check = (TextView) convertView.findViewById(R.id.check);
            TextView camera = (TextView) convertView.findViewById(R.id.camera);
            String path = (String) getItem(position);
            if (path == null) {
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                // Clears the picture so a reused photo cell does not show its old image under the
                // camera label.
                image.setImageDrawable(null);
            } else {
                camera.setVisibility(View.GONE);
                check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
                check.setSelected(selected.contains(path));
                check.setText(selected.contains(path) ? "✓" : "");
                Glide.with(PhotoPickerActivity.this).load(new File(path))
                        .placeholder(R.mipmap.default_error).error(R.mipmap.default_error)
                        .centerCrop().into(image);
            }
            return convertView;
        }
    }
}
