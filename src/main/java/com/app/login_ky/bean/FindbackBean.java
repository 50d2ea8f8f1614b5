package com.app.login_ky.bean;

import java.util.List;

/**
 * One feedback entry with its replies.
 */
public class FindbackBean {
    private List<Replies> replies;

    public List<Replies> getReplies() {
        return replies;
    }

    public static class Replies {
        private String type;
        private String created_at;
        private String content;

        /** "1" for the user's own question, otherwise a reply. */
        public String getType() {
            return type;
        }

        /** Unix time in seconds, as a decimal string. */
        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
