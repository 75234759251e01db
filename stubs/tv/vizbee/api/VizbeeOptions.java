// Stand-in for the Vizbee casting SDK's options (tv.vizbee.api.VizbeeOptions), which is not served here.
package tv.vizbee.api;

public class VizbeeOptions {
    private final LayoutsConfig layoutsConfig;

    private VizbeeOptions(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    public static class Builder {
        private LayoutsConfig layoutsConfig;

        public Builder setLayoutsConfig(LayoutsConfig layoutsConfig) {
            this.layoutsConfig = layoutsConfig;
            return this;
        }

        public VizbeeOptions build() {
            return new VizbeeOptions(layoutsConfig);
        }
    }
}
