// Plain stand-in for the business platform's query row: one field value per select alias.
package kd.bos.algo;

import kd.bos.dataentity.entity.DynamicObject;

public class Row extends DynamicObject {
}
