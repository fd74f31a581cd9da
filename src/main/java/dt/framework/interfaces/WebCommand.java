package dt.framework.interfaces;

import dt.framework.data.Response;

/**
 * Framework interface for the commands. It provide the specification of the commands.
 *
 */
public interface WebCommand {

    /**
     * Executes the command.
     *
     * @throws Exception The exception that is thrown.
     */
    Response execute() throws Exception;

    /**
     * Cancels the command.
     */
    void cancel();


    /**
     * Sets the progress listener
     *
     * @param listener The progress listener.
     */
    void setProgessListener(OnServiceListener listener);
}
