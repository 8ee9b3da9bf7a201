/*
 * Each get() call builds a new object chosen by the instance's fixed classId: ids 0 through 7 each
 * give an empty record of one type, and any other id gives a new empty ArrayList.
 */
package org.xbill.DNS;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Supplies new {@link Record} instances, or new empty lists for the lookup session.
 *
 * @see Record
 * @see Type
 */
public final class RecordSupplier implements Supplier<Object> {

  public static final RecordSupplier URI;
  public static final RecordSupplier CAA;
  public static final RecordSupplier SOA;
  public static final RecordSupplier DLV;
  public static final RecordSupplier MB;
  public static final RecordSupplier MG;
  public static final RecordSupplier MR;
  public static final RecordSupplier NULL_RECORD;
  public static final RecordSupplier LOOKUP_SESSION;
  public static final RecordSupplier LOOKUP_SESSION_BUILDER;

  static {
    URI = new RecordSupplier(1);
    CAA = new RecordSupplier(2);
    // SOA takes id 0 though it is declared third; ids are matched only inside get(), so
    // declaration order has no effect.
    SOA = new RecordSupplier(0);
    DLV = new RecordSupplier(3);
    MB = new RecordSupplier(4);
    MG = new RecordSupplier(5);
    MR = new RecordSupplier(6);
    NULL_RECORD = new RecordSupplier(7);
    LOOKUP_SESSION = new RecordSupplier(8);
    // Id 9 has no case in get(), so it reaches the default and yields an ArrayList, as id 8 does.
    LOOKUP_SESSION_BUILDER = new RecordSupplier(9);
  }

  public final int classId;

  /**
   * Any int is accepted here, including negative or large ids, which get() turns into lists.
   */
  public RecordSupplier(int classId) {
    this.classId = classId;
  }

  @Override
  public final Object get() {
    switch (this.classId) {
      case 0:
        return new SOARecord();
      case 1:
        return new URIRecord();
      case 2:
        return new CAARecord();
      case 3:
        return new DLVRecord();
      case 4:
        return new MBRecord();
      case 5:
        return new MGRecord();
      case 6:
        return new MRRecord();
      case 7:
        return new NULLRecord();
      case 8:
        return new ArrayList<>();
      default:
        break;
    }
    return new ArrayList<>();
  }
}
