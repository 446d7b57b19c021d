package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads studios grouped by subject, filling the cache from the network when either table is empty
 * or a refresh is requested.
 */
public class LoadStudio extends AsyncTaskLoader<List<Group<Studio>>> {

    private List<Group<Studio>> mData;
    private Context mContext;
    private boolean autoRefresh = false;
    private String mCategory;

    public LoadStudio(Context context, boolean refresh, String category) {
        super(context);
        mContext = context;
        autoRefresh = refresh;
        mCategory = category;
    }

    /**
     * Runs on the UI thread
     */
    @Override
    public void deliverResult(List<Group<Studio>> data) {
        // A result arriving after reset is released at once, since no client will use it.
        if (isReset() && data != null) {
            onReleaseResources(data);
        }
        List<Group<Studio>> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
        // Invalidate the old data
        if (oldData != null) {
            // The previous result is released only after the new one has been delivered.
            onReleaseResources(oldData);
        }

    }

    /**
     * This is where the bulk of our work is done. This function is called in a
     * background thread and should generate a new set of data to be published
     * by the loader.
     */
    @Override
    public List<Group<Studio>> loadInBackground() {
        CacheManager mCacheManager = CacheManager.getInstance(mContext);
        // Studios and subjects are cached together, so an empty table on either side triggers a
        // fetch of both.
        if (mCacheManager.countSubjects() == 0 || mCacheManager.countStudios() == 0 || autoRefresh) {
            GetSubject getSubject = ContentApi.loadSubject();
            if (getSubject != null) {
                // On refresh both tables are cleared as soon as the reply is non-null, before its
                // lists are checked.
                if (autoRefresh) {
                    mCacheManager.clearStudios();
                    mCacheManager.clearSubjects();
                }
            }
            if (getSubject != null) {
                List<Studio> studios = getSubject.getStudios();
                List<Subjects> subjects = getSubject.getSubjects();
                if (studios != null && subjects != null) {
                    // New rows are saved only when both lists are non-empty, so one table is never
                    // filled without the other.
                    if (studios.size() != 0 && subjects.size() != 0) {
                        for (Studio item : studios) {
                            mCacheManager.saveStudio(item);
                        }
                        for (Subjects item : subjects) {
                            mCacheManager.saveSubjects(item);
                        }
                    }
                }
            }
        }
        List<Studio> items = mCacheManager.listStudiosByType(mCategory);
        List<Subjects> subjects = mCacheManager.listAllSubjects();
        List<Group<Studio>> mGroups = new ArrayList<Group<Studio>>();
        GetSubject getSubject = new GetSubject();
        getSubject.setStudios(items);
        getSubject.setSubjects(subjects);
        // One group is built per cached subject, in subject order, even if no studio matches it;
        // with no subjects the result is an empty list.
        if (subjects != null && subjects.size() != 0) {
            for (Subjects subject : subjects) {
                Group<Studio> mStudioGroup = new Group<Studio>(subject.getSubjectName());
                for (Studio studio : items) {
                    // Studios join a group by case-insensitive match of subject type to subject
                    // name; a studio with no matching subject appears in no group.
                    if (studio.getSubjectType().equalsIgnoreCase(subject.getSubjectName())) {
                        mStudioGroup.addItem(studio);
                    }
                }
                mGroups.add(mStudioGroup);
            }
        }

        return mGroups;
    }

    /**
     * Called when a load is canceled; releases the result that will not be
     * delivered.
     */
    @Override
    public void onCanceled(List<Group<Studio>> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }

    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(mData);
        }

        // Cached data is shown first, then a reload starts only if content changed or nothing was
        // loaded yet.
        if (takeContentChanged() || mData == null) {
            // Reload when the content changed or nothing has been loaded yet.
            forceLoad();
        }

    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    protected void onReleaseResources(List<Group<Studio>> data) {

    }

}
