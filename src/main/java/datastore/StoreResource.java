package datastore;

/**
 * Something that gives access to a store's data.
 */
public interface StoreResource {
}
