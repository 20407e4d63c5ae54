// Stand-in for Google Play services (which these machines cannot have): a task for
// GcmNetworkManager: the GcmTaskService that runs it, its tag, and whether it replaces a task
// already scheduled under that tag.
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;

    final String serviceName;
    final String tag;
    final boolean updateCurrent;

    Task(String serviceName, String tag, boolean updateCurrent) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.updateCurrent = updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }
}
