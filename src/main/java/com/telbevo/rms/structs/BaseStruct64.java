package com.telbevo.rms.structs;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.nio.ByteOrder;

import javolution.io.Struct;

/**
 * Base struct that can be used to represent a C struct
 * This is the base class for all structures
 */
public abstract class BaseStruct64 extends Struct
{
      /**
       * Stays Pointer.NULL until setSize is called; clear casts it to Memory and needs setSize
       * first.
       */
      protected Pointer pointer;

      public BaseStruct64()
      {
         pointer = Pointer.NULL;
      }

     /**
     * Create a memory of given size and
     * clear it
     */
    protected void setSize(int size)
    {
        // The memory is zeroed on allocation, so fields that are never set are passed to native
        // code as zero.
        pointer = new Memory(size);
        ((Memory)pointer).clear();
    }

    /**
     * USe this to get a pointer to the data
     */
    public Pointer toPointer()
    {
        return pointer;
    }

    /**
     * Clear out a previuosly allcoated struct
     */
     public void clear()
    {
       ((Memory)pointer).clear();
    }

    /**
     * For all the structs the byte order is set to be 
     * the current native order
     */
    public ByteOrder byteOrder()
    {
           // Native order keeps the field encoding the same as the native library's own structs.
           return ByteOrder.nativeOrder();
    }
}
