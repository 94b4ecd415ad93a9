// Stand-in for Firebase JobDispatcher (not served by Maven Central): a tagged job and its builder.
package com.firebase.jobdispatcher;

public class Job {
    private final String tag;

    private Job(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String tag;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (tag == null) throw new IllegalStateException("a job needs a tag");
            return new Job(tag);
        }
    }
}
