/*
 * Splits one changelog into per-key changelogs and exposes them through map-style accessors over
 * the given keys. The JSON constructor asks the subclass for the full changelog. For each key, it
 * then pulls out the elements whose getKeyFromElement result equals that key and wraps them with
 * createChangelog. Elements whose key is not in the set end up in no piece. Equality and hash code
 * use the timestamp and every key with its changelog.
 */
package com.kontakt.sdk.core.data.changelog;

import com.kontakt.sdk.core.interfaces.changelog.Changelog;
import com.kontakt.sdk.core.interfaces.changelog.MapChangelog;
import com.kontakt.sdk.core.util.HashCodeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class AbstractMapChangelog implements MapChangelog {

    /**
     * Values must be Changelog instances, since get casts whatever is stored.
     */
    private final Map changelogsByKey;
    private final long timestamp;

    public AbstractMapChangelog(Map changelogsByKey, long timestamp) {
        this.changelogsByKey = changelogsByKey;
        this.timestamp = timestamp;
    }

    /**
     * Constructor that splits one full changelog into pieces, one per key.
     * Elements are grouped by the key returned from {@link #getKeyFromElement(Object)}.
     */
    public AbstractMapChangelog(JSONObject jsonObject, Set keys) {
        try {
            changelogsByKey = new HashMap<>();
            Changelog superMixedChangelog = extractFullChangelog(jsonObject);
            for (Object key : keys) {
                // Added elements are scanned from a fresh copy for each key, so removals touch
                // only that copy. Modified and deleted items are removed through the full
                // changelog's own list iterators, which therefore must support remove.
                List added = takeElementsByKey(key, new ArrayList(superMixedChangelog.getAddedElements()).iterator());
                List modified = takeElementsByKey(key, superMixedChangelog.getModifiedElements().iterator());
                List deleted = takeElementsByKey(key, superMixedChangelog.getDeletedElements().iterator());
                // Each piece keeps the full changelog's timestamp, and a key with no matching
                // elements still gets a changelog with three empty lists.
                Changelog changelog = createChangelog(added, deleted, modified, superMixedChangelog.getTimestamp());
                changelogsByKey.put(key, changelog);
            }
            // The map's own timestamp comes from the JSON "timestamp" field, not from the full
            // changelog.
            this.timestamp = jsonObject.getLong("timestamp");
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, propagates as the original
            // throwable, not wrapped; sneakyThrow always throws, so its return value is never
            // used.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public long getTimestamp() { return timestamp; }

    @Override
    public Set keySet() {
        return changelogsByKey.keySet();
    }

    @Override
    public Changelog get(Object o) {
        return (Changelog) changelogsByKey.get(o);
    }

    @Override
    public Set entrySet() {
        return changelogsByKey.entrySet();
    }

    @Override
    public Collection values() {
        return changelogsByKey.values();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other == null || !(other instanceof AbstractMapChangelog)) {
            return false;
        }

        AbstractMapChangelog that;
        try {
            that = (AbstractMapChangelog) other;
        } catch (ClassCastException e) {
            return false;
        }

        if (that.getTimestamp() != this.getTimestamp()) {
            return false;
        }

        // Sizes are matched first, so once every key of that is found here below, the two key sets
        // must be equal.
        if (that.entrySet().size() != changelogsByKey.size()) {
            return false;
        }

        for (Map.Entry<?, ?> thatEntry : (Set<Map.Entry<?, ?>>) that.entrySet()) {
            if (!changelogsByKey.containsKey(thatEntry.getKey())) {
                return false;
            }
            Changelog thisChangelog = (Changelog) changelogsByKey.get(thatEntry.getKey());
            // Null-safe comparison: a key mapped to null here matches only a null on the other
            // side.
            if (thisChangelog != null ? !thisChangelog.equals(thatEntry.getValue()) : thatEntry.getValue() != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = HashCodeBuilder.init().append(timestamp);
        for (Map.Entry<?, ?> thisEntry : (Set<Map.Entry<?, ?>>) changelogsByKey.entrySet()) {
            builder.append(thisEntry.getKey());
            builder.append(thisEntry.getValue());
        }
        return builder.build();
    }

    public abstract Changelog extractFullChangelog(JSONObject jsonObject);

    public abstract Object getKeyFromElement(Object element);

    private List takeElementsByKey(Object key, Iterator iterator) {
        List elements = new ArrayList();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The given key must not be null because its equals is called; a null key from an
            // element simply never matches.
            if (key.equals(getKeyFromElement(element))) {
                elements.add(element);
                iterator.remove();
            }
        }
        return elements;
    }

    public abstract Changelog createChangelog(List added, List deleted, List modified, long timestamp);

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
