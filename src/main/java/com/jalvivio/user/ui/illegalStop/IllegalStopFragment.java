/*
 * Runs the illegal-parking report screen and feeds its ViewModel a photo as Base64 text plus the
 * address of the cached location. initData loads the report types through the ViewModel and starts
 * a reverse geocode of the cached "lat" and "lng". The callback of that geocode writes the
 * formatted address into reportAddress. When the ViewModel fires photoDialogEvent, a dialog offers
 * the camera (after a runtime permission) or the album. onActivityResult then either compresses
 * the camera file or decodes the picked image, and both routes end by showing the preview and
 * setting viewModel.imageBase64. Camera state is carried from openCamera to the result in
 * mCameraUri and mCameraImagePath.
 */
package com.jalvivio.user.ui.illegalStop;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.xycx.user.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.amap.api.services.geocoder.AddressGeocoder;
import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import io.reactivex.functions.Consumer;
import androidx.core.os.EnvironmentCompat;
import unnamed.FragmentIllegalStopBinding;
import com.amap.api.services.geocoder.GeocodeResult;
import unnamed.ImageCompressor;
import unnamed.ImageUtils;
import unnamed.InputUtils;
import unnamed.ConvertUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.RecyclerAdapter;
import com.amap.api.services.geocoder.RegeocodeRequest;
import com.amap.api.services.geocoder.RegeocodeResult;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

public class IllegalStopFragment extends BaseFragmentWithViewModel<FragmentIllegalStopBinding, IllegalStopViewModel> implements
        AddressGeocoder.OnSearchListener
{
    /**
     * fileUrl survives recreation: onSaveInstanceState stores it under "fileUrl" and onCreate
     * reads it back.
     */
    public String fileUrl;
    public Uri mCameraUri;
    public String mCameraImagePath;
    /**
     * Fixed when the fragment is built: true on API 29 and above. It selects MediaStore URIs in
     * openCamera and the URI branch in the TAKE_PHOTO result.
     */
    public boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;


    /**
     * bitmap and image hold the last picked image decoded by startPhotoZoom and its Base64 form.
     */
    public Bitmap bitmap;
    public String image;

    /**
     * uritempFile is the URI that startPhotoZoom decodes on API 24 and above, possibly rewritten
     * from the picked one.
     */
    public Uri uritempFile;
    public Uri contentUri;


    /**
     * Request codes of the album pick and the camera shot, the cases of onActivityResult.
     */
    public static final int PICK_PHOTO = 0;
    public static final int TAKE_PHOTO = 1;


    /**
     * Builds a file in the app's external Pictures folder named by the current time in the pattern
     * yyyyMMdd_HHmmss, with no extension. It returns null when storage for that file is not
     * mounted, which openCamera treats as having no photo URI.
     */
    private File createImageFile() throws IOException
    {
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists())
        {
            // mkdir creates only the last folder level, and its result is not checked.
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageFileName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile)))
        {
            return null;
        }
        return tempFile;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState)
    {
        return R.layout.fragment_illegal_stop;
    }

    @Override
    public int initVariableId()
    {
        return 3;
    }

    @Override
    public IllegalStopViewModel initViewModel()
    {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(IllegalStopViewModel.class);
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData()
    {
        // setFilters replaces any filters the input already had with just the emoji filter.
        InputFilter[] inputFilters = {InputUtils.getInputFilterProhibitEmoji()};
        binding.contentInput.setFilters(inputFilters);

        binding.setAdapter(new RecyclerAdapter<>());

        // Loads the selectable report types; the ViewModel fills faultItems when the response
        // arrives.
        viewModel.requestNetWork();

        AddressGeocoder geocoderSearch = null;
        try
        {
            // 实例化Gecoder
            geocoderSearch = new AddressGeocoder(getActivity());
        }
        catch (AMapException e)
        {
            // Without a geocoder the report's address stays unfilled.
            ToastUtils.showShort(e.getMessage());
            // Returning here also skips the geocode request, so reportAddress keeps its initial
            // empty value.
            return;
        }

        geocoderSearch.setOnGeocodeSearchListener(this);
        String lat = AppCache.getInstance().getString("lat");
        String lng = AppCache.getInstance().getString("lng");
        // Cached strings are converted by ConvertUtils.stringToDouble, with latitude passed before
        // longitude.
        LatLonPoint latLonPoint = new LatLonPoint(ConvertUtils.stringToDouble(lat), ConvertUtils.stringToDouble(lng));
        RegeocodeRequest query = new RegeocodeRequest(latLonPoint, 200.0F, "autonavi");
        // Asynchronous: the address arrives later through onRegeocodeSearched, because this
        // fragment is the listener set above.
        geocoderSearch.getFromLocationAsyn(query);

    }

    @Override
    public void initViewObservable()
    {
        viewModel.uiEvents.photoDialogEvent.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                new MaterialDialog.Builder(getContext())
                        .items("拍照", "相册", "取消")
                        .itemsColor(getResources().getColor(R.color.color313131))
                        .itemsGravity(GravityEnum.CENTER)
                        .itemsCallback(new MaterialDialog.ListCallback()
                        {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position,
                                                    CharSequence text)
                            {
                                // Position 0 is the camera and 1 the album. Position 2 matches
                                // neither branch and is only logged.
                                if (position == 0)
                                {
                                    // The permission answer arrives asynchronously, and openCamera
                                    // runs only when it is granted.
                                    new RxPermissions(IllegalStopFragment.this)
                                            .request(Manifest.permission.CAMERA)
                                            .subscribe(new Consumer<Boolean>()
                                            {
                                                @Override
                                                public void accept(Boolean isGranted) throws Exception
                                                {
                                                    if (isGranted)
                                                    {
                                                        openCamera();
                                                    }
                                                    else
                                                    {
                                                        ToastUtils.showShort("相机权限被拒绝");
                                                    }
                                                }
                                            });
                                }
                                else if (position == 1)
                                {
                                    // Picks from external images; the result returns to
                                    // onActivityResult as PICK_PHOTO.
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, PICK_PHOTO);
                                }
                                Log.i("测试", "" + position);
                            }
                        }).show();
            }
        });
    }

    /**
     * Inserts an empty row into MediaStore, external when storage is mounted and internal
     * otherwise, and returns its URI. The camera app then writes the shot into that row through
     * EXTRA_OUTPUT.
     */
    private Uri createImageUri()
    {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new
                    ContentValues());
        }
        else
        {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new
                    ContentValues());
        }
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE. On API 29 and above the output is a
     * MediaStore URI. Below that it is a file from createImageFile, exposed through FileProvider
     * from API 24 and as a file URI before that.
     */
    private void openCamera()
    {
        // 判断是否有相机
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null)
        {
            Uri photoUri = null;
            // On Android 10 and later only mCameraUri is set, while earlier versions also set
            // mCameraImagePath. onActivityResult's TAKE_PHOTO case reads the matching field.
            if (isAndroidQ)
            {
                // 适配android 10
                photoUri = createImageUri();
            }
            else
            {
                try
                {
                    File photoFile = createImageFile();
                    if (photoFile != null)
                    {
                        mCameraImagePath = photoFile.getAbsolutePath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            //适配Android 7.0文件权限,通过FileProvider创建一个content类型的Uri
                            photoUri = FileProvider.getUriForFile(getContext(),
                                    getActivity().getPackageName() + ".fileProvider", photoFile);
                        }
                        else
                        {
                            photoUri = Uri.fromFile(photoFile);
                        }
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // mCameraUri is overwritten even when photoUri is null. In that case no camera is
            // started and no message is shown.
            mCameraUri = photoUri;
            if (photoUri != null)
            {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write into the content URI it was given.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, TAKE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so imageBase64 keeps whatever it held before.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case PICK_PHOTO:
                    // The picked image's URI goes to startPhotoZoom, which decodes it and sets
                    // imageBase64 synchronously.
                    startPhotoZoom(data.getData());
                    break;
                case TAKE_PHOTO:

                    String imagePath = "";
                    // On API 29 and above the preview and path come from the MediaStore URI. Below
                    // that, the file path saved by openCamera is decoded into a local bitmap,
                    // leaving the bitmap field untouched.
                    if (isAndroidQ)
                    {
                        binding.photoImage.setImageURI(mCameraUri);
                        imagePath = ImageUtils.getRealFilePath(getActivity(), mCameraUri);
                    }
                    else
                    {
                        Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);
                        binding.photoImage.setImageBitmap(bitmap);
                        imagePath = mCameraImagePath;
                    }

                    // Compression is asynchronous, so imageBase64 changes only when this consumer
                    // runs. A submit before then sees the previous value. Unlike the album route,
                    // this value carries the "data:image/jpeg;base64," prefix.
                    ImageCompressor.compressWithRx(imagePath, new Consumer<File>()
                    {
                        @Override
                        public void accept(File file) throws Exception
                        {
                            viewModel.imageBase64 = "data:image/jpeg;base64," + ImageUtils.file2Base64(file);
                            Log.i("压缩后文件大小", "" + file.length());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            fileUrl = savedInstanceState.getString("fileUrl");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        // Only rCode 1000 writes the address. Any other code is logged, and reportAddress keeps
        // its previous value.
        if (rCode == 1000)
        {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            viewModel.reportAddress.set(regeocodeAddress.getFormatAddress());
        }
        else
        {
            Log.i("逆编码错误", "" + rCode);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("fileUrl", fileUrl);
    }

    /**
     * Turns a picked image URI into the preview and an unprefixed Base64 string for the ViewModel.
     * It builds a crop intent with a 1:1 aspect ratio and 360 by 360 output, then decodes the
     * image itself. From API 24 the URI is decoded through ImageUtils.decodeUri with 800 by 800
     * bounds. Older versions resolve a file path with handleImageOnKitKat and decode the full
     * file.
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));

            uritempFile = uri;
            // URIs containing "com.miui.gallery.open" are resolved to a real file path and turned
            // back into a content URI before decoding.
            if (uritempFile.toString().contains("com.miui.gallery.open"))
            {
                uritempFile = ImageUtils.getImageContentUri(getActivity(), new File(ImageUtils.getRealFilePath
                        (getActivity(), uritempFile)));
            }
            bitmap = ImageUtils.decodeUri(getActivity(), uritempFile, 800, 800);

        }
        else
        {
            bitmap = BitmapFactory.decodeFile(ImageUtils.handleImageOnKitKat(getActivity(), uri));
        }

        binding.photoImage.setImageBitmap(bitmap);

        // The field and the ViewModel get the same string; no data-URI prefix is added here,
        // unlike the camera route.
        image = ImageUtils.bitmapToBase64(bitmap);
        viewModel.imageBase64 = image;


    }

}
