/*
 * Screen for writing a post with text plus either up to nine pictures or one video. The user picks
 * a mode with a radio group, and picker results arrive in onActivityResult, which fills
 * selectedPics or videoList. On submit, pictures are uploaded one at a time through uploadFile,
 * advancing uploadIndex and collecting URLs in uploadedUrls. A video is first transcoded, then
 * uploaded, then its thumbnail is uploaded by uploadThum. Every path ends in releasePost, which
 * reads the shared fields content, picUrls, videoUrl, videoDuration and thumbUrl filled in along
 * the way.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.upload.RetrofitManager;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.moudle.media.ImageGridAdapter;
import com.drametro.workzcb.moudle.media.MediaAdapter;
import com.drametro.workzcb.util.AppInstallUtil;
import com.drametro.workzcb.util.StatusBarUtil;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.view.RadiusRadioButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * mediaType decides which list is live: switching modes in the radio group empties the other
 * mode's list, so a post carries pictures or a video, not both.
 */
public class ReleasePostActivity extends BaseActivty {


    /**
     * Opens the screen with no extras; everything it needs is chosen inside it.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ReleasePostActivity.class);
        context.startActivity(intent);
    }


    @BindView(R.id.iv_finish)
    ImageView ivFinish;


    @BindView(R.id.tv_releas_post)
    TextView tvReleasPost;

    @BindView(R.id.et_release_content)
    EditText etReleaseContent;

    @BindView(R.id.rv_choose_pic)
    RecyclerView rvChoosePic;

    /**
     * picList is the picture grid's data: selectedPics with an empty LocalMedia in front as the
     * add tile, except when nine pictures are chosen and the tile is left out. videoList holds the
     * picked video, at most one.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    private List<LocalMedia> videoList = new ArrayList<>();


    @BindView(R.id.rb_choose_video)
    RadiusRadioButton rbChooseVideo;

    @BindView(R.id.rb_choose_pic)
    RadiusRadioButton rbChoosePic;

    @BindView(R.id.tv_text_hint)
    TextView tv_text_hint;


    @BindView(R.id.rb_choose_type)
    RadioGroup rb_choose_type;

    @BindView(R.id.rv_choose_video)
    RecyclerView rv_choose_video;


    ImageGridAdapter picAdapter;
    MediaAdapter videoAdapter;
    /**
     * Order matters: showAction maps index 0 to the camera and index 1 to the gallery.
     */
    private String[] actionItems = new String[]{"拍照", "从手机上传"};

    /**
     * 1 is picture mode and 2 is video mode; the upload callbacks and releasePost branch on this
     * value.
     */
    private int mediaType = 1;//默认是图片


    /**
     * Values are bits per second, so 500 * 1000 is 500,000 and index 6 is 2,500,000.
     */
    public static final int[] bitrates = {     //码率  2m  就是2兆
            500 * 1000, 800 * 1000, 1000 * 1000,
            1200 * 1000, 1600 * 1000, 2000 * 1000,
            2500 * 1000, 4000 * 1000, 8000 * 1000
    };


    /**
     * level must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException.
     */
    private int bitrateAt(int level) {
        return bitrates[level];
    }

    @Override
    public int getLayout() {
        return R.layout.activity_release_post;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(mActivity, 100);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rvChoosePic.setLayoutManager(layoutManager);

        GridLayoutManager videoLayoutManager = new GridLayoutManager(mActivity, 3);
        rv_choose_video.setLayoutManager(videoLayoutManager);

        // Seeds the grid with the add tile at position 0; the click and delete handlers below
        // count grid positions from this tile.
        picList.add(new LocalMedia());
        picAdapter = new ImageGridAdapter();
        videoAdapter = new MediaAdapter(mActivity, new MediaAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openVideoGallery();
            }
        });
        // The video grid shows one item at most, matching the single video a post may carry.
        videoAdapter.setSelectMax(1);
        rv_choose_video.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = videoList.get(position);
            // This local shadows the field mediaType: it holds the picker's type constant, not the
            // 1/2 mode, and types other than image, video and audio fall through with no preview.
            int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
            switch (mediaType) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(mActivity).externalPicturePreview(position, videoList);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(mActivity).externalPictureAudio(media.getPath());
                    break;
            }

        });

        rvChoosePic.setAdapter(picAdapter);
        picAdapter.setNewData(picList);
        picAdapter.setOnItemClickListener(new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onItemClick(int position, View v) {
                // With no pictures chosen there is nothing to browse, so the tap is ignored. Every
                // entry is registered against the tapped view v.
                if (selectedPics.size() > 0) {
                    ImageBrowser imageBrowser = new ImageBrowser(mActivity);
                    imageBrowser.setIndicatorStyle(2);
                    imageBrowser.setSaveTextMargin(0, 0, 0, 5000);
                    for (int i = 0; i < selectedPics.size(); i++) {
                        imageBrowser.addImageView((ImageView) v, selectedPics.get(i).getPath());
                    }
                    // Subtracts one for the add tile at grid position 0, so the browser opens on
                    // the matching entry of selectedPics. With nine pictures there is no add tile.
                    imageBrowser.startPreActivity(selectedPics.size() == 9 ? position : position - 1);
                }

            }

            @Override
            public void onAddPicClick() {
                // In video mode the picture grid is hidden, but the check still limits the post to
                // one video.
                if (mediaType == 1) {
                    // Nine pictures is the limit, matching maxSelectNum(9) in openGallery.
                    if (selectedPics.size() == 9) {
                        ToastUtil.show("您最多能上传九张图片");
                        return;
                    } else {
                        showAction();
                    }
                } else {
                    if (!videoList.isEmpty()) {
                        showToast("您最多能上传一个视频");
                    } else {
                        openVideoGallery();
                    }
                }
            }

            @Override
            public void onDeletePicClick(int position) {
                // Worked example: nine pictures, the user deletes grid position 3. An add tile
                // goes in at 0, position becomes 4, the grid drops item 4 (the tapped picture),
                // and selectedPics drops index 3.
                if (selectedPics.size() == 9) {
                    picAdapter.addData(0, new LocalMedia());
                    position++;
                }
                picAdapter.remove(position);
                // With fewer than nine pictures, index 0 of the grid is the empty add tile, so
                // grid position p maps to selectedPics index p - 1. With exactly nine there is no
                // add tile: one is inserted first (so the grid keeps its add button after the
                // delete) and the tapped picture moves one place on.
                selectedPics.remove(position - 1);
            }
        });

        // Each switch resets the other mode's data, so the post button checks and the upload
        // branch in the submit handler only see media for the current mode.
        rb_choose_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_choose_pic:
                        rvChoosePic.setVisibility(View.VISIBLE);
                        rv_choose_video.setVisibility(View.GONE);
                        // A fresh list is given to both the field and the adapter, so later picks
                        // reach the same object the adapter shows.
                        videoList = new ArrayList<>();
                        videoAdapter.setList(videoList);
                        videoAdapter.notifyDataSetChanged();
                        mediaType = 1;
                        break;
                    case R.id.rb_choose_video:
                        // selectedPics is cleared together with the grid, and the add tile is put
                        // back at index 0 so the grid is ready if the user switches back.
                        picList = new ArrayList<>();
                        selectedPics = new ArrayList<>();
                        picList.add(0, new LocalMedia());
                        picAdapter.setNewData(picList);
                        mediaType = 2;
                        rvChoosePic.setVisibility(View.GONE);
                        rv_choose_video.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        etReleaseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_hint.setText(etReleaseContent.getText().toString().length() + "/300");
                // The post button is enabled when there is any text, any picture or a video;
                // onActivityResult applies the same rule after a pick.
                if (TextUtils.isEmpty(etReleaseContent.getText().toString()) && selectedPics.isEmpty() && videoList.isEmpty()) {
                    tvReleasPost.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                    tvReleasPost.setEnabled(false);
                } else {
                    tvReleasPost.setEnabled(true);
                    tvReleasPost.setTextColor(getResources().getColor(R.color.color_00A274));
                }
            }
        });

        ivFinish.setOnClickListener(v -> finish());
        tvReleasPost.setOnClickListener(v -> {
            // Same rule as the button state, checked again because the click can arrive before any
            // text change or pick has run.
            if (TextUtils.isEmpty(etReleaseContent.getText().toString()) && selectedPics.isEmpty() && videoList.isEmpty()) {
                showToast("内容，图片，视频至少上传一项");
                return;
            }
            // The text is captured once, before uploads start, so edits made while uploading do
            // not change what is sent.
            content = etReleaseContent.getText().toString();
            showLoading("上传中...");
            // Results from an earlier failed attempt are cleared so a retry starts clean;
            // videoDuration is "0" when no video is sent.
            picUrls = "";
            videoUrl = "";
            videoDuration = "0";
            if (mediaType == 1) {
                if (selectedPics.isEmpty()) {
                    releasePost();
                } else {
                    // Starts the picture chain at the first picture; each later upload is started
                    // from uploadFile's success callback. The compressed path is used because both
                    // pickers set compress(true).
                    uploadIndex = 0;
                    uploadedUrls = new ArrayList<>();
                    uploadFile(selectedPics.get(uploadIndex).getCompressPath());
                }
            } else {
                if (videoList.isEmpty()) {
                    releasePost();
                } else {
                    // Only the first entry is sent; the transcoder's success callback continues
                    // with the upload.
                    compressVideoResouce(mActivity, videoList.get(0).getPath());
                }
            }

        });


    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (mediaType == 1) {
                        // A camera shot arrives as a single item and is appended. openGallery
                        // passes selectedPics as the starting selection, so its result is taken as
                        // the whole new list.
                        if (pickSource == 0) {
                            //拍照
                            selectedPics.add(PictureSelector.obtainMultipleResult(data).get(0));
                        } else {
                            selectedPics = PictureSelector.obtainMultipleResult(data);
                        }
                        picList = new ArrayList<>();
                        // Example: three pictures give a grid list of four, tile first; nine
                        // pictures give nine items and no tile.
                        if (selectedPics.size() != 9) {
                            picList.add(0, new LocalMedia());
                        }
                        picList.addAll(selectedPics);
                        picAdapter.setNewData(picList);
                    } else {
                        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                        LocalMedia media = mediaList.get(0);
                        // getDuration is in milliseconds and the division truncates, so 15,900 ms
                        // gives 15 and passes while 16,000 ms is rejected. Returning here leaves
                        // videoList and the button state as they were.
                        if ((int) (media.getDuration() / 1000) > 15) {
                            showToast("录制视频不能超过15秒");
                            return;
                        }
                        videoList = PictureSelector.obtainMultipleResult(data);
                        videoAdapter.setList(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }


                    if (TextUtils.isEmpty(etReleaseContent.getText().toString()) && selectedPics.isEmpty() && videoList.isEmpty()) {
                        tvReleasPost.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                        tvReleasPost.setEnabled(false);
                    } else {
                        tvReleasPost.setEnabled(true);
                        tvReleasPost.setTextColor(getResources().getColor(R.color.color_00A274));
                    }


                    break;
            }
        }
    }


    /**
     * The output goes to a new file named with the current time under "compress/". The source's
     * width and height are read and passed back unchanged, so only the bitrate drops, to
     * bitrateAt(6) = 2,500,000. Success hands the output to uploadFile, whose video branch
     * continues the chain.
     */
    public void compressVideoResouce(Context context, String videoSrcPath) { //压缩视频资源
        final String videoTargetPath = AppInstallUtil.createPath(context, "compress/work" + System.currentTimeMillis() + ".mp4");
        PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(context, videoSrcPath, videoTargetPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoSrcPath);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        transcoder.transcode(Integer.parseInt(width), Integer.parseInt(height), bitrateAt(6) , false, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String destPath) {
                logMessage("视频压缩成功" + destPath);
                // The upload is made from the transcoded file, while duration and thumbnail later
                // come from the original file in videoList.
                uploadFile(destPath);
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                logMessage("视频压缩失败" + errorCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three listed codes get their own message; any other code is shown
                        // with its number.
                        switch (errorCode) {
                            case 13:
                                showToast("该文件没有视频信息！");
                                break;
                            case 14:
                                showToast("源文件路径和目标路径不能相同！");
                                break;
                            case 15:
                                showToast("手机内存不足，无法对该视频进行压缩");
                                break;
                            default:
                                showToast("transcode failed: " + errorCode);
                                break;
                        }
                    }
                });
                // Closes the loading dialog, so the flow ends here with no upload or post.
                dismiss();
            }

            @Override
            public void onSaveVideoCanceled() {
                // A cancelled transcode ends the flow quietly, with no message.
                dismiss();
            }

            @Override
            public void onProgressUpdate(float percentage) {
                logMessage("视频压缩进度" + percentage);
            }
        });

    }

    /**
     * uploadIndex and uploadedUrls are the state of the picture upload chain; the other fields
     * hold what releasePost sends and are reset by the submit handler.
     */
    private int uploadIndex = 0;
    private List<String> uploadedUrls = new ArrayList<>();
    private String content = "";
    private String picUrls = "";
    private String videoUrl = "";
    private String videoDuration = "0";

    public void showAction() {
        ActionSheet.show(mActivity, actionItems, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0://拍照
                        // pickSource is set before the picker opens so onActivityResult knows
                        // whether to append one shot or replace the whole list.
                        pickSource = 0;
                        openCamera();
                        break;
                    case 1:
                        pickSource = 1;
                        openGallery();
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Defaults to 1, so a result that arrives without a choice from showAction is treated as a
     * gallery pick.
     */
    private int pickSource = 1;  //0拍照  1从手机上传


    /**
     * The chosen pictures only, with no add tile. Uploads, the image browser, the nine-picture
     * limit and the post button check all read this list.
     */
    private List<LocalMedia> selectedPics = new ArrayList<>();

    /**
     * Sends one file to "api/upload" and reads the URL from the "data" field of the JSON reply.
     * Example with three pictures: index 0 succeeds, index 1 starts, index 2 succeeds and equals
     * size - 1, so releasePost runs, with uploadedUrls in the same order as selectedPics.
     */
    private void uploadFile(String filePath) {
        //上传单张
        File file = new File(filePath);
        RetrofitManager.getInstance().upLoadFile("api/upload", file, new UploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody response) {
                if (mediaType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.string());
                        // picUrls holds only the latest single URL here; releasePost rebuilds it
                        // from uploadedUrls.
                        picUrls = jsonObject.getString("data");
                        uploadedUrls.add(picUrls);
                    } catch (Exception e) {
                        onUpLoadFail(e);
                        return;
                    }
                    // The chain stops when uploadIndex reaches the last selected picture. A parse
                    // failure above ends the chain as a failed upload does.
                    if (uploadIndex == selectedPics.size() - 1) {
                        releasePost();
                    } else {
                        uploadIndex++;
                        uploadFile(selectedPics.get(uploadIndex).getCompressPath());
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.string());
                        videoUrl = jsonObject.getString("data");
                        // Whole seconds by integer division, so 12,500 ms is sent as "12".
                        videoDuration = videoList.get(0).getDuration() / 1000 + "";
                        logMessage(videoDuration);
                        uploadThum();
                    } catch (Exception e) {
                        onUpLoadFail(e);
                    }

                }

            }

            @Override
            public void onUpLoadFail(Throwable e) {
                dismiss();
                showToast(e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                logMessage("进度" + "   " + progress);
            }
        });
    }

    /**
     * Makes a thumbnail from the original video, writes it through saveBitmapFile and uploads it
     * to the same endpoint. The returned URL goes to thumbUrl, then the post is sent.
     */
    public void uploadThum(){
        RetrofitManager.getInstance().upLoadFile("api/upload", saveBitmapFile(createVideoThumbnail(videoList.get(0).getPath())), new UploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.string());
                    thumbUrl = jsonObject.getString("data");
                    logMessage(jsonObject.getString("data"));
                    releasePost();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A bad reply is routed to onUpLoadFail, so the loading dialog is closed just
                    // as for a network failure.
                    onUpLoadFail(e);
                }catch (IOException e) {
                    e.printStackTrace();
                    onUpLoadFail(e);
                }
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                dismiss();
                showToast(e.getMessage());
                logMessage(e.toString());
            }

            @Override
            public void onProgress(int progress) {
                logMessage("进度" + "   " + progress);
            }
        });
    }



    /**
     * Sends the post itself. It is the final step of every upload chain and also runs directly
     * when no media is chosen.
     */
    private void releasePost() {
        // Joins the uploaded URLs with commas and drops the last one: "a" and "b" give "a,b," and
        // then "a,b". The guard makes sure the string being trimmed was built from at least one
        // upload.
        if (mediaType == 1 && !selectedPics.isEmpty()) {
            picUrls = "";
            for (int i = 0; i < uploadedUrls.size(); i++) {
                picUrls += uploadedUrls.get(i) + ",";
            }
            picUrls = picUrls.substring(0, picUrls.length() - 1);
        }
        // In picture mode videoUrl is "" and videoDuration is "0"; in video mode picUrls is "".
        // The request is tied to this activity's lifecycle.
        WorkzcbApi.getInstance()
                .releasePost(content, picUrls, videoUrl,videoDuration,thumbUrl)
                .compose(this.bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String data) {
                        showToast("发布成功");
                        dismiss();
                        // Subscribers registered for the "RELEASE_POST_SUCCESS" tag receive the
                        // string "1".
                        EventBus.getDefault().post("1","RELEASE_POST_SUCCESS");
                        finish();
                    }

                    @Override
                    public void _onError(String msg) {
                        dismiss();
                        showToast("发帖失败，请稍后再试");
                        logMessage(msg);
                    }
                });

    }


    /**
     * Set only by uploadThum, so picture posts send "" unless an earlier video attempt on this
     * screen set it.
     */
    private String thumbUrl = "";





    /**
     * Uses MediaMetadataRetriever through reflection. On SDK 9 and below it captures a frame. On
     * later versions it prefers the embedded picture when that decodes, otherwise the frame from
     * getFrameAtTime. Any failure returns null.
     */
    public static Bitmap createVideoThumbnail(String url) {  // 获取视频缩略图
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, url);

            if (Build.VERSION.SDK_INT <= 9) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                byte[] picture = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);

                if (picture != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }
        } catch (IllegalArgumentException ex) {
            // 无法读取的文件，返回null
        } catch (RuntimeException ex) {
            // 读取失败，返回null
        } catch (InstantiationException e) {
            Log.e(">>>", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {
            Log.e(">>>", "createVideoThumbnail", e);
        } catch (ClassNotFoundException e) {
            Log.e(">>>", "createVideoThumbnail", e);
        } catch (NoSuchMethodException e) {
            Log.e(">>>", "createVideoThumbnail", e);
        } catch (IllegalAccessException e) {
            Log.e(">>>", "createVideoThumbnail", e);
        } finally {
            // release runs whenever the retriever was created, even after a failure, and any error
            // from it is ignored.
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }

        return null;
    }


    /**
     * The path is the cache directory string with ".png" added, so each call replaces the previous
     * thumbnail. An IOException is only printed, and the File is returned either way.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File file = new File(AppInstallUtil.createCacheDir(mActivity) + ".png");  //将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * start to camera、preview
     */
    private void openCamera() {
        // Takes one photo, compressed, with the current picks passed in; onActivityResult appends
        // it because pickSource is 0.
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .withAspectRatio(375, 211)// 裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false) //是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectedPics)// 是否传入已选图片
                .cropCompressQuality(60)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }


    private void openGallery() {
        // Allows one to nine pictures starting from the current picks; onActivityResult takes the
        // result as the full new selection.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .withAspectRatio(375, 211)// 裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false) //是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectedPics)// 是否传入已选图片
                .cropCompressQuality(60)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openVideoGallery() {
        // Picks or records one video, capped at 15 seconds either way; onActivityResult checks the
        // duration again.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false) //是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(videoList)// 是否传入已选视频
                .videoMaxSecond(15)
                .recordVideoSecond(15)//录制视频秒数 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


}
