package ch.nortetia.obs.skops.mvc;

import java.util.EventObject;
import java.util.UUID;

/**
 * Change notification of a model: id is the ordinal of the changed enum value, -1 for the whole model.
 */
public class MvcChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private int id;
    private UUID uuid;
    private boolean debug;

    /**
     * Use -1 for a change of the whole model, otherwise an ordinal of the model's enum; uuid and
     * debug are stored unchanged.
     */
    public MvcChangeEvent(Object source, int id, UUID uuid, boolean debug) {
        super(source);
        this.id = id;
        this.uuid = uuid;
        this.debug = debug;
    }

    public int getId() {
        return id;
    }

    public boolean getDebug() {
        return debug;
    }
}
