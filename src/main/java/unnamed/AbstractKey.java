/*
 * Serializable key identified by a major and a minor int. equals compares only those two, so two
 * keys with different index values are equal. Through the RecordStore interface, subclasses share
 * the ZERO_DATE constant. getIndex reports a stored 0 as -1.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * Common ancestor for keys made of a major and a minor number.
 */

public abstract class AbstractKey
    implements Serializable, RecordStore
{
    private int major;
    private int minor;

    private int index = -1;

    public static final long serialVersionUID = 2000L;

    public AbstractKey ()
    {
	
    }

    /**
     * Copy constructor
     * @param rec key to copy
     */
    public AbstractKey (AbstractKey rec)
    {
	// Only major and minor are copied; the copy's index stays at its default of -1.
	this.major = rec.getMajor ();
	this.minor = rec.getMinor ();
    }

    /**
     * Get the main key
     * @return the major number
     */
    public int getMajor ()
    {
	return major;
    }

    /**
     * Set the main key
     * @param major the major number
     */
    public void setMajor (int major)
    {
	this.major = major;
    }

    /**
     * Get the element address
     * @return the minor number
     */
    public int getMinor ()
    {
	return minor;
    }

    /**
     * Set the element address
     * @param minor the minor number
     */
    public void setMinor (int minor)
    {
	this.minor = minor;
    }

    // Zero is treated as unset and reported as -1
    public int getIndex()
    {
	if (index == 0)
	    index = -1;
	return index;
    }

    /**
     * Any non-AbstractKey argument, null included, gives false.
     */
    public boolean equals (Object rec)
    {
	if (!(rec instanceof AbstractKey))
	    return false;

	AbstractKey o = (AbstractKey) rec;
	if (major == o.getMajor () && minor == o.getMinor ())
	    return true;
	return false;
    }

    public int hashCode ()
    {
	return 31 * major + minor;
    }

    /** Sentinel date around year 1 */
    public final static Date ZERO_DATE = new Date (-62135773199359L);

}
