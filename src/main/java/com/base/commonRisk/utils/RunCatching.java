/*
 * Runs a Callable or a Runnable and captures either its value or the throwable it raised in a
 * Result, instead of letting it propagate. In a Result, only a non-null exception marks failure,
 * so a success may carry a null value, as the Runnable form always does. The combinators chain:
 * map and flatMap act only on success, recover and recoverWith only on failure, and each turns an
 * Exception thrown by the supplied function into a new failure. The four interfaces at the end are
 * the function shapes these combinators accept.
 */
package com.base.commonRisk.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;

public class RunCatching {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 安全执行 Callable，并返回结果 Result
     */
    public static <T> Result<T> runCatching(Callable<T> block) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 598,
                new Class[]{Callable.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        try {
            // Catches Throwable, so Errors become failed Results as well as exceptions.
            return Result.success(block.call());
        } catch (Throwable e) {
            return Result.failure(e);
        }
    }

    /**
     * 安全执行，并返回结果 Result
     */
    public static Result<Void> runCatching(Runnable block) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 599,
                new Class[]{Runnable.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        try {
            block.run();
            // A Runnable has no value, so success carries null; isSuccess still holds because only
            // the exception field decides.
            return Result.success(null);
        } catch (Throwable e) {
            return Result.failure(e);
        }
    }

    public static class Result<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final T value;
        /**
         * Null on success; isSuccess and isFailure both read it, so they are always opposite.
         */
        private final Throwable exception;

        private Result(T value, Throwable exception) {
            this.value = value;
            this.exception = exception;
        }

        public static <T> Result<T> success(T value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 600,
                    new Class[]{Object.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            return new Result<>(value, null);
        }

        public static <T> Result<T> failure(Throwable exception) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{exception}, null, changeQuickRedirect, true, 601,
                    new Class[]{Throwable.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            return new Result<>(null, exception);
        }

        // 判断是否成功
        public boolean isSuccess() {
            return exception == null;
        }

        // 判断是否失败
        public boolean isFailure() {
            return exception != null;
        }

        // 获取结果值，失败时抛出异常
        public T getOrThrow() throws Exception {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602,
                    new Class[0], Object.class);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
            // On failure the stored throwable is rethrown as an Exception; on success the value,
            // possibly null, is returned.
            if (isFailure()) throw (Exception) exception;
            return value;
        }

        // 获取结果值，失败时返回默认值
        public T getOrDefault(T defaultValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{defaultValue}, this, changeQuickRedirect, false, 603,
                    new Class[]{Object.class}, Object.class);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
            // The default is used only on failure; a success holding null still returns null, not
            // the default.
            return isSuccess() ? value : defaultValue;
        }

        // 获取结果值，失败时返回 getOrElse 提供的值
        public T getOrElse(ValueProvider<? extends T> getOrElse) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{getOrElse}, this, changeQuickRedirect, false, 604,
                    new Class[]{ValueProvider.class}, Object.class);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
            // The provider is called only on failure, so it can do work that should be skipped
            // when the call succeeded.
            return isSuccess() ? value : getOrElse.provide();
        }

        /**
         * onSuccess/onFailure：添加成功/失败后的处理逻辑。
         * recover/recoverWith：失败时兜底。
         * map/flatMap：转换结果值。
         */
        public Result<T> onSuccess(ValueConsumer<? super T> block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 605,
                    new Class[]{ValueConsumer.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            // Runs block for its side effect and returns this same Result so calls can chain;
            // onFailure does the same for the failure case.
            if (isSuccess()) {
                block.accept(value);
            }
            return this;
        }

        public Result<T> onFailure(ExceptionConsumer block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 606,
                    new Class[]{ExceptionConsumer.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            if (isFailure()) {
                block.accept(exception);
            }
            return this;
        }

        // 恢复失败并返回一个替代值
        public Result<T> recover(ValueFunction<? super Throwable, ? extends T> block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 609,
                    new Class[]{ValueFunction.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            // A success passes through unchanged. On failure, block maps the throwable to a value
            // that becomes a success, and an Exception thrown by block becomes the new failure.
            // For example, a failure recovered with t -> "fallback" gives success("fallback").
            if (isSuccess()) return this;
            try {
                return success(block.apply(exception));
            } catch (Exception e) {
                return failure(e);
            }
        }

        // 恢复失败并返回替代结果
        public Result<T> recoverWith(ValueFunction<? super Throwable, Result<T>> block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 610,
                    new Class[]{ValueFunction.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            if (isSuccess()) return this;
            try {
                // Unlike recover, block returns a whole Result, so it may answer with another
                // failure; that Result is returned as it is.
                return block.apply(exception);
            } catch (Exception e) {
                return failure(e);
            }
        }

        // 映射值
        public <R> Result<R> map(ValueFunction<? super T, ? extends R> block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 607,
                    new Class[]{ValueFunction.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            // A failure short-circuits: the same throwable is rewrapped and block is not called.
            // For example, success(2) mapped with x -> x * 10 gives success(20), and if block
            // throws, the result is a failure holding that exception.
            if (isFailure()) return failure(exception);
            try {
                return success(block.apply(value));
            } catch (Exception e) {
                return failure(e);
            }
        }

        // 映射结果
        public <R> Result<R> flatMap(ValueFunction<? super T, Result<R>> block) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 608,
                    new Class[]{ValueFunction.class}, Result.class);
            if (proxyResult.isSupported) {
                return (Result) proxyResult.result;
            }
            if (isFailure()) return failure(exception);
            try {
                // block's own Result is returned directly, so no Result nests inside another, as
                // it would with map.
                return block.apply(value);
            } catch (Exception e) {
                return failure(e);
            }
        }

        // 获取异常
        public Throwable exceptionOrNull() {
            return exception;
        }
    }

    // 下面是接口定义
    public interface ValueProvider<T> {
        T provide();
    }

    public interface ValueConsumer<T> {
        void accept(T t);
    }

    public interface ValueFunction<T, R> {
        /**
         * Declared to throw Exception, which the combinators catch and turn into failures; an
         * Error thrown here is not caught by them.
         */
        R apply(T t) throws Exception;
    }

    public interface ExceptionConsumer {
        void accept(Throwable t);
    }
}
