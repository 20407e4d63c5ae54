// Stand-in for Google Play services (which these machines cannot have): a task run every period
// (seconds). AlarmManager's inexact repeating alarm gives the flex; it knows no network, charging
// or reboot conditions, so those settings are taken and not applied.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    final long period;

    private PeriodicTask(Builder b) {
        super(b.serviceName, b.tag, b.updateCurrent);
        period = b.period;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private long period = -1L;
        private boolean updateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            period = seconds;
            return this;
        }

        public Builder setFlex(long seconds) {
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public PeriodicTask build() {
            // A missing service passes this check and fails only later in
            // GcmNetworkManager.schedule, unlike the library's builder, which rejects it here.
            if (tag == null || period <= 0) {
                throw new IllegalArgumentException("A periodic task needs a tag and a period.");
            }
            return new PeriodicTask(this);
        }
    }
}
