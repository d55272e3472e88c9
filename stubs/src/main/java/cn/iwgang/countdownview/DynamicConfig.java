// Stand-in for CountdownView (cn.iwgang.countdownview): which time parts the countdown shows; null leaves a part as it is.
package cn.iwgang.countdownview;

public class DynamicConfig {
    final Boolean showDay;
    final Boolean showHour;
    final Boolean showMinute;

    private DynamicConfig(Builder builder) {
        showDay = builder.showDay;
        showHour = builder.showHour;
        showMinute = builder.showMinute;
    }

    public static class Builder {
        private Boolean showDay;
        private Boolean showHour;
        private Boolean showMinute;

        public Builder setShowDay(Boolean show) {
            showDay = show;
            return this;
        }

        public Builder setShowHour(Boolean show) {
            showHour = show;
            return this;
        }

        public Builder setShowMinute(Boolean show) {
            showMinute = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
