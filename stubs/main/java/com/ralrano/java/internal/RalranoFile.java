// Stands in for the backend SDK's RalranoFile: uploads a file into the configured file storage,
// under serverPath with the file's own name; the answer is the file's URL.
package com.ralrano.java.internal;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RalranoFile {
    public Upload beginUpload(File source, String serverPath, boolean overwrite) {
        return new Upload(source, serverPath, overwrite);
    }

    public static class Upload {
        private final File source;
        private final String serverPath;
        private final boolean overwrite;

        Upload(File source, String serverPath, boolean overwrite) {
            this.source = source;
            this.serverPath = serverPath;
            this.overwrite = overwrite;
        }

        public void commitInBackground(RalranoCallBack<String> callBack) {
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", source.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), source));
            RalranoClient.services.upload(RalranoClient.config.storageId, RalranoClient.stringToRequestBody(serverPath),
                    RalranoClient.stringToRequestBody(String.valueOf(overwrite)), file).enqueue(RalranoClient.toRetrofitCallBack(callBack));
        }
    }
}
