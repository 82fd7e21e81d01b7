// Stand-in for RxPermissions 2 (not served by Maven): asks the platform for permissions through the
// activity's result registry (which calls ActivityCompat.requestPermissions, or answers at once when all
// are held) and emits the real grant results.
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }

    /** Emits one Permission: granted if all are granted, rationale if any denied one wants it. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                // A call with no permissions is not rejected here, unlike RxPermissions, which
                // throws IllegalArgumentException when given none.
                final ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                        "rxpermissions#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                boolean granted = true;
                                boolean rationale = false;
                                for (String permission : permissions) {
                                    if (!Boolean.TRUE.equals(result.get(permission))) {
                                        granted = false;
                                        rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                                    }
                                }
                                // Unlike RxPermissions, whose combined Permission also carries the
                                // requested names joined into one string, the Permission emitted
                                // here carries only the two flags.
                                emitter.onNext(new Permission(granted, rationale));
                                emitter.onComplete();
                            }
                        });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        launcher.unregister();
                    }
                });
                launcher.launch(permissions);
            }
        });
    }
}
