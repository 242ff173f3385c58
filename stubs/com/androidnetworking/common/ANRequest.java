// Stand-in for Fast Android Networking's ANRequest and its builders: the request is sent with
// OkHttp on a worker thread; the answer goes to the listeners on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final Executor NETWORK = Executors.newCachedThreadPool();
    private final Builder builder;
    private AnalyticsListener analyticsListener;

    ANRequest(Builder builder) {
        this.builder = builder;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    /**
     * The listener is dropped in this stub, unlike Fast Android Networking, which reports upload
     * progress to it.
     */
    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Executor executor = builder.executor != null ? builder.executor : NETWORK;
        OkHttpClient client = builder.client != null ? builder.client : new OkHttpClient();
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            try (Response response = client.newCall(toOkHttp()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (analyticsListener != null) {
                    long time = System.currentTimeMillis() - start;
                    main.post(() -> analyticsListener.onReceived(time, -1, body.length(), false));
                }
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(body));
                } else {
                    ANError error = new ANError(response.code(), body, "responseFromServerError", null);
                    main.post(() -> listener.onError(error));
                }
            } catch (IOException | RuntimeException e) {
                ANError error = new ANError(0, null, "connectionError", e);
                main.post(() -> listener.onError(error));
            }
        });
    }

    private Request toOkHttp() {
        String url = builder.url;
        for (Map.Entry<String, String> path : builder.pathParameters.entrySet()) {
            url = url.replace("{" + path.getKey() + "}", path.getValue());
        }
        RequestBody body = null;
        if (builder.method.equals("UPLOAD")) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> part : builder.bodyParameters.entrySet()) {
                multipart.addFormDataPart(part.getKey(), part.getValue());
            }
            for (Map.Entry<String, File> file : builder.files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        } else if (!builder.method.equals("GET")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : builder.bodyParameters.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).headers(Headers.of(builder.headers))
                .method(builder.method.equals("UPLOAD") ? "POST" : builder.method, body).build();
    }

    public static class Builder {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        final Map<String, File> files = new LinkedHashMap<>();
        OkHttpClient client;
        Executor executor;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder addPathParameter(Map<String, String> parameters) {
            pathParameters.putAll(parameters);
            return this;
        }

        public Builder addUrlEncodeFormBodyParameter(Map<String, String> parameters) {
            bodyParameters.putAll(parameters);
            return this;
        }

        public Builder addMultipartParameter(Map<String, String> parameters) {
            bodyParameters.putAll(parameters);
            return this;
        }

        public Builder addMultipartFile(Map<String, File> files) {
            this.files.putAll(files);
            return this;
        }

        /**
         * Priority and tag are ignored in this stub; in Fast Android Networking the priority
         * orders queued requests and the tag lets them be cancelled.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder setTag(Object tag) {
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
