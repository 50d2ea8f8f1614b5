package app.sdk.core.storage;

import app.store.PreferenceStore;

/** Key-value store of the user data; the same file as PreferenceStore. */
public class SpBoolStore extends PreferenceStore {
}
