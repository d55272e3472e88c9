// Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker.ui): pick one image from the media store or the camera.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_CAMERA = 1001;

    private final List<String> paths = new ArrayList<>();
    private ImagePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePhoto();
        }
        queryImages();
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final boolean camera = picker.isShowCamera();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size() + (camera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (camera && position == 0) {
                    TextView tile = new TextView(ImageGridActivity.this);
                    tile.setText("拍摄照片");
                    tile.setGravity(Gravity.CENTER);
                    tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return tile;
                }
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                picker.getImageLoader().displayImage(ImageGridActivity.this,
                        paths.get(position - (camera ? 1 : 0)), image, size, size);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (camera && position == 0) {
                    takePhoto();
                } else {
                    // A tap returns this one image at once whatever the multi mode; the library's
                    // multi mode lets the user tick several images and confirm.
                    deliver(paths.get(position - (camera ? 1 : 0)));
                }
            }
        });
        setContentView(grid);
    }

    private void queryImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void takePhoto() {
        // No output file is put on the intent, so the camera returns only a small thumbnail in the
        // data extra, and that thumbnail is what gets saved; the library has the camera write a
        // full-size photo to a file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
                finish();
            }
            return;
        }
        try {
            deliver(save(photo, "camera_"));
        } catch (IOException e) {
            finish();
        }
    }

    /** Crops the middle of the image to the output ratio when cropping is on, then returns it as the result. */
    private void deliver(String path) {
        // Cropping is automatic here: the largest centred area with the output ratio is cut and
        // scaled to outPutX by outPutY, so 1200x900 with 800x800 cuts 900x900 from x 150; the
        // library opens a crop screen instead.
        if (picker.isCrop()) {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source != null) {
                int outX = picker.getOutPutX();
                int outY = picker.getOutPutY();
                int w = source.getWidth();
                int h = source.getHeight();
                int cropW = Math.min(w, h * outX / outY);
                int cropH = Math.min(h, w * outY / outX);
                Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
                try {
                    path = save(Bitmap.createScaledBitmap(cropped, outX, outY, true), "crop_");
                } catch (IOException e) {
                    // the uncropped image is returned
                }
            }
        }
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private String save(Bitmap bitmap, String prefix) throws IOException {
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
