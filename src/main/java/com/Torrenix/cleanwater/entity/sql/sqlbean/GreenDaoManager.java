/*
 * Empty class with no fields or methods; it only declares the type.
 */
package com.Torrenix.cleanwater.entity.sql.sqlbean;

public class GreenDaoManager {
}
