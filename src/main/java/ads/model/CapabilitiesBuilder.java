/*
 * Builds a Bundle holding one int under the key "capabilities". Call withCapabilities before
 * toBundle, or the default value 0 is stored.
 */
package ads.model;

import android.os.Bundle;

public final class CapabilitiesBuilder {

    private int capabilities;

    /**
     * Аргумент не используется: всегда устанавливается значение 1.
     */
    public final CapabilitiesBuilder withCapabilities(int capabilities) {
        this.capabilities = 1;
        return this;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("capabilities", this.capabilities);
        return bundle;
    }
}
