/*
 * Gives the app one shared Volley image loader. init builds a request queue and an in-memory
 * bitmap cache, and getInstance hands that loader to the image views afterwards. The ImageLoader
 * asks the cache by URL before it queues a request, and it stores each decoded bitmap back into
 * the cache.
 */
package com.velmeren.astrotv.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Singleton holding the Volley request queue and the image loader used by the NetworkImageViews.
 */
public class RequestManager
{

    /**
     * Number of bitmaps kept in memory.
     */
    private static final int IMAGE_CACHE_SIZE = 20;

    private static RequestManager mInstance;

    private final ImageLoader mImageLoader;

    private RequestManager(Context context)
    {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache()
        {
            // The LRU cache gives each entry the default size of one, so it evicts by count. The
            // twenty-first bitmap pushes out the least recently used one, whatever their byte
            // sizes.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(IMAGE_CACHE_SIZE);

            @Override
            public Bitmap getBitmap(String url)
            {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap)
            {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * Null until init is called.
     */
    public static RequestManager getInstance()
    {
        return mInstance;
    }

    public static void init(Context context)
    {
        // Each call replaces the instance with a new queue and an empty cache.
        mInstance = new RequestManager(context);
    }

    public ImageLoader getImageLoader()
    {
        return mImageLoader;
    }
}
