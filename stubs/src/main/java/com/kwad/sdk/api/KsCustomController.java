// Stand-in for Kuaishou's privacy controller: the app subclasses it and overrides the answers it
// wants to deny; each answer is true unless overridden.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }
}
