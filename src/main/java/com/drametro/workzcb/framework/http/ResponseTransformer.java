package com.drametro.workzcb.framework.http;

import android.accounts.NetworkErrorException;

import com.drametro.workzcb.framework.base.basebean.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps BaseEntity responses into their plain data and turns failure codes into exceptions,
 * which ProgressObserver and ErrorHandlingObserver then map to messages.
 */
public class ResponseTransformer  {
    /**
     * ret 为 0 时取出 data，为 -3 时表示登录失效，其余按普通错误处理
     */
    protected <T> Observable<T> unwrapEntity(Observable<BaseEntity<T>> upstream) {
        // Network work runs on the io scheduler. Because observeOn comes first, the flatMap below
        // runs on the Android main thread. For example, ret -3 with msg text yields a
        // LoginException carrying that text, which triggers the login reset.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseEntity<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseEntity<T> entity) throws Exception {
                        if (entity == null) {
                            return Observable.error(new NetworkErrorException());
                        }
                        if (entity.ret == 0) {
                            return Observable.just(entity.data);
                        } else if (entity.ret == -3){
                            return Observable.error(new LoginException(entity.msg));
                        }else {
                            return Observable.error(new DefaultErrorException(entity.msg));
                        }

                    }

                });
    }
}
