/*
 * Contract for ActivityTask jobs: execute does the work, and fail reports an error text.
 */
package unnamed;

public interface ServiceCallback {
   void execute();

   void fail(String message);
}
