/*
 * Uploads image files as multipart requests through PublicApiService and reports the result per
 * file or per list. uploadFile and watermarkUploadFile each send one FileUploadBean, write the
 * returned URL into that same bean and call the listener, and uploadFile skips the request when
 * the bean already has a URL. uploadFiles and watermarkUploadFiles go through a list one file at a
 * time with an anonymous listener that calls the single-file method again, giving each file up to
 * three attempts and counting the files that never succeed. The whole list is reported only after
 * its last file is done. Failure prompts appear only when a Handler is passed, and the list
 * methods always pass null.
 */
package com.lanlazo.honey.chain.util.http;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;
import com.lanlazo.honey.chain.util.http.listener.PublicApiService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 文件上传工具
 */
public class FileUploader {
    /**
     * 上传文件
     * @param okHttp 请求辅助器
     * @param callbackHandler 为null时，上传失败不提示错误
     */
    public static void uploadFile(BaseHttpHelper okHttp, final OnResponseListener<FileUploadBean> listener,
                                  FileUploadBean fileBean, Handler callbackHandler) {
        // A bean that already holds a URL, for example from an earlier successful upload, is
        // reported as a success at once, before this method returns, and no request is sent; a
        // null URL counts as not uploaded.
        if (!TextUtils.isEmpty(fileBean.getUrl())) {
            //已存在
            Logger.logInfo("uploaded>>existed");
            listener.onSuccess(fileBean);
            return;
        }
        // The retrofit field of the given helper is used directly, so no auth header is attached
        // by this class.
        PublicApiService apiService = okHttp.retrofit.create(PublicApiService.class);
        // getFilePath() must not be null, since new File(null) throws NullPointerException.
        File file = new File(fileBean.getFilePath());
        // A missing file fails synchronously, without a request and without an error prompt, even
        // when callbackHandler is set.
        if (!file.exists()) {
            listener.onFailure(fileBean);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = null;
        try {
            // The form field is named file, and the file name is URL-encoded so non-ASCII names
            // fit in the part header; every Java platform must support UTF-8, so the catch is not
            // expected to leave part null.
            part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ResponseDataBean> call = apiService.uploadFile(part);
        call.enqueue(okHttp.buildTypedCallback(new OnHttpResponseListener<FileUploadBean>() {
            @Override
            public void onSuccess(ResponseDataBean<FileUploadBean> responseBean) {
                // Storing the URL in the caller's own bean is what lets a later uploadFile call on
                // it skip the upload at the top of this method.
                fileBean.setUrl(responseBean.getData().getUrl());
                listener.onSuccess(fileBean);
            }

            @Override
            public void onFailure(ResponseDataBean<FileUploadBean> responseBean) {
                if (callbackHandler != null) {
                    // handleError is posted so that it runs on the Handler's thread, with the
                    // application context; the listener below is told of the failure whether or
                    // not a prompt is shown.
                    callbackHandler.post(() -> HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, null));
                }
                listener.onFailure(fileBean);
            }
        }, new TypeToken<ResponseDataBean<FileUploadBean>>(){}, "uploadFile"));
    }
    /**
     * 依次上传文件，每个文件最多尝试3次
     * @param okHttp 请求辅助器
     */
    public static void uploadFiles(BaseHttpHelper okHttp, final OnResponseListener<List<FileUploadBean>> listener, List<FileUploadBean> files) {
        // An int array is used because the anonymous listener can capture only effectively final
        // locals, yet it must update these counts between callbacks.
        int[] counters = new int[]{0,0,0};//下标0为当前文件序号，下标1为当前文件的失败次数，下标2为上传失败的文件总数
        // An empty list reports success at once with the same empty list; otherwise the first file
        // starts here and the listener moves on to the remaining files.
        if (counters[0] < files.size()) {
            uploadFile(okHttp, new OnResponseListener<FileUploadBean>() {
                @Override
                public void onFailure(FileUploadBean responseBean) {
                    counters[1]++;//文件失败次数+1
                    // Each file gets at most three attempts. With three files where the second
                    // always fails, counters go from [1,0,0] to [1,3,0], counters[2] becomes 1,
                    // uploadNext moves to [2,0,1], and after the third file succeeds the index
                    // reaches 3 and onFailure receives the list.
                    if (counters[1] < 3) {
                        // responseBean is the same FileUploadBean handed back by uploadFile's
                        // onFailure, so the retry resends that file; the null Handler keeps
                        // retries silent.
                        uploadFile(okHttp, this, responseBean, null);
                    } else {
                        counters[2]++;//文件上传失败数+1
                        // A file that runs out of attempts is skipped rather than stopping the
                        // batch.
                        uploadNext();
                    }
                }
                /**
                 * 用来分别上传一个一个文件的方法
                 */
                public void uploadNext() {
                    counters[0]++;//文件序号+1
                    // Resetting here makes the three-attempt limit count per file, not per batch.
                    counters[1] = 0;//失败次数重置
                    if (counters[0] < files.size()) {
                        // files is read by index after each callback, so the list must not change
                        // while the batch runs.
                        uploadFile(okHttp, this, files.get(counters[0]), null);
                    } else {
                        // Success needs every file to have succeeded; either way the listener gets
                        // the same list, whose beans now hold URLs for the files that did succeed.
                        if (counters[2] == 0) {
                            //表示全部图片上传成功
                            listener.onSuccess(files);
                        } else {
                            listener.onFailure(files);
                        }
                    }
                }
                @Override
                public void onSuccess(FileUploadBean responseBean) {
                    //上传成功了一张图片
                    uploadNext();//上传下一张图片
                }
            }, files.get(counters[0]), null);
        } else {
            listener.onSuccess(files);
        }
    }

    /**
     * 上传文件
     */
    public static void watermarkUploadFile(BaseHttpHelper okHttp, final OnResponseListener<FileUploadBean> listener,
                                  FileUploadBean fileBean, Handler callbackHandler) {
        // Unlike uploadFile, this does not check for an existing URL, so a bean uploaded before is
        // sent again and its URL is replaced by the new one.
        PublicApiService apiService = okHttp.retrofit.create(PublicApiService.class);
        File file = new File(fileBean.getFilePath());
        if (!file.exists()) {
            listener.onFailure(fileBean);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = null;
        try {
            part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Call<ResponseDataBean> call = apiService.watermarkUploadFile(part);
        call.enqueue(okHttp.buildTypedCallback(new OnHttpResponseListener<FileUploadBean>() {
            @Override
            public void onSuccess(ResponseDataBean<FileUploadBean> responseBean) {
                fileBean.setUrl(responseBean.getData().getUrl());
                listener.onSuccess(fileBean);
            }

            @Override
            public void onFailure(ResponseDataBean<FileUploadBean> responseBean) {
                if (callbackHandler != null) {
                    callbackHandler.post(() -> HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, null));
                }
                listener.onFailure(fileBean);
            }
        }, new TypeToken<ResponseDataBean<FileUploadBean>>(){}, "watermarkUploadFile"));
    }

    /**
     * 依次上传文件，每个文件最多尝试3次
     * @param okHttp 请求辅助器
     */
    public static void watermarkUploadFiles(BaseHttpHelper okHttp, final OnResponseListener<List<FileUploadBean>> listener, List<FileUploadBean> files) {
        // Uses the same counters, retry limit and reporting as uploadFiles, but sends each file
        // through watermarkUploadFile, so beans that already have URLs are uploaded again.
        int[] counters = new int[]{0,0,0};//下标0为当前文件序号，下标1为当前文件的失败次数，下标2为上传失败的文件总数
        if (counters[0] < files.size()) {
            watermarkUploadFile(okHttp, new OnResponseListener<FileUploadBean>() {
                @Override
                public void onFailure(FileUploadBean responseBean) {
                    counters[1]++;//文件失败次数+1
                    if (counters[1] < 3) {
                        watermarkUploadFile(okHttp, this, responseBean, null);
                    } else {
                        counters[2]++;//文件上传失败数+1
                        uploadNext();
                    }
                }
                /**
                 * 用来分别上传一个图片的方法
                 */
                public void uploadNext() {
                    counters[0]++;//文件序号+1
                    counters[1] = 0;//失败次数重置
                    if (counters[0] < files.size()) {
                        watermarkUploadFile(okHttp, this, files.get(counters[0]), null);
                    } else {
                        if (counters[2] == 0) {
                            //表示全部图片上传成功
                            listener.onSuccess(files);
                        } else {
                            listener.onFailure(files);
                        }
                    }
                }
                @Override
                public void onSuccess(FileUploadBean responseBean) {
                    //上传成功了一张图片
                    uploadNext();//上传下一张图片
                }
            }, files.get(counters[0]), null);
        } else {
            listener.onSuccess(files);
        }
    }

}
