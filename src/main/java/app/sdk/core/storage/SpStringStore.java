package app.sdk.core.storage;

import app.store.PreferenceStore;

/** Key-value store of the device id; the same file as PreferenceStore. */
public class SpStringStore extends PreferenceStore {
}
