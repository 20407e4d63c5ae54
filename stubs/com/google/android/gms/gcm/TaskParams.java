// Stand-in for Google Play services (which these machines cannot have): what a task run is told,
// here the tag of the task.
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
