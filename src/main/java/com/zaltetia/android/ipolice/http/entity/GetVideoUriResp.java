/*
 * Carries a nested VideoUri holding a single uri string in data, on top of CommonResponse, and
 * renders both through toString.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetVideoUriResp extends CommonResponse {

    public VideoUri getData() {
        return data;
    }

    public void setData(VideoUri data) {
        this.data = data;
    }


    private VideoUri data;

    @Override
    public String toString() {
        return "GetVideoUriResp{" +
                "data='" + data + '\'' +
                "} " + super.toString();
    }

    public static class VideoUri{
        /**
         * Package-private, so code in this package can read or write uri without the accessors.
         */
        String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            return "VideoUri{" +
                    "uri='" + uri + '\'' +
                    '}';
        }
    }
}
