package com.zaltetia.android.ipolice;

import org.robolectric.util.ReflectionHelpers;

import com.galvovex.imc.chatuidemo.db.DbOpenHelper;

/**
 * The Application Robolectric runs every test with (it takes Test&lt;AppClass&gt; over the manifest's):
 * MyApplication as it is, after forgetting the singletons that it and the chat store build lazily
 * from the first context, since each test gets a new Application in the same process.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        for (String name : new String[] {"httpClient", "preferenceHelper", "mapEntity"}) {
            ReflectionHelpers.setStaticField(MyApplication.class, name, null);
        }
        ReflectionHelpers.setStaticField(DbOpenHelper.class, "instance", null);
        super.onCreate();
    }
}
