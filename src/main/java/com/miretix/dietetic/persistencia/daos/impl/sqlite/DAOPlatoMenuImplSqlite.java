/*
 * Stores and reads the rows of DIE_PLATO_MENU, each of which links a plato to a menu with a
 * cantidad, a unit and a momento del día, and builds the per-plato nutrient rows shown in a menu
 * table. Every call gets its ConexionI from the caller, and the class keeps no instance state,
 * only its static table name, column list and logger. Writes go through toContentValues. Entity
 * reads go through construirEntity, which reads columns by their position in COLUMNAS, and rows
 * are found by the pair of plato and menu ids rather than by the key. The table views run raw SQL
 * from the sql... builders through ejecutarSql and map each row by column name into
 * DtoPlatoMenu_ParaTablaMenu or DtoElemento_ParaTabla. Both DTO types share one SQL text per case.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlatoMenu_ParaTablaMenu;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoMenuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAO de implementación para el objeto Plato_Menu, utiliza sqlite
 */
public class DAOPlatoMenuImplSqlite implements DAOPlatoMenuI {
    /**
     * Only construirEntity and eliminar log through this slf4j logger; every other method logs
     * with android.util.Log.
     */
    private final static Logger logger = LoggerFactory
            .getLogger(DAOPlatoMenuImplSqlite.class);

    // ------------------------------------------------------
    // ---- Atributos del objeto que accede a la BD ----
    // ------------------------------------------------------
    private static final String NOMBRE_TABLA = "DIE_PLATO_MENU";

    // ------------------------------------------------------
    // ---- Atributos del objeto que accede a la BD ----
    // ------------------------------------------------------
    private final static String[] COLUMNAS = new String[] { "ID_PLATO_MENU",
            "ID_PLATO", "ID_MENU", "ID_UNIDAD", "CANTIDAD", "ID_MOMENTO_DIA" };

    /**
     * The key column is the first entry of COLUMNAS, the same position construirEntity reads the
     * key from.
     */
    private String getPk() {
        return COLUMNAS[0];
    }

    /**
     * Hands back the shared static array itself, not a copy. construirEntity, toContentValues and
     * every filter index it by position, so callers must leave its order and entries unchanged.
     */
    public String[] getColumnas() {
        return COLUMNAS;
    }

    /**
     * Maps an entity onto column names for insert and update. The key column is added only for a
     * positive id, so an entity with id 0 leaves it out and insertar takes the new key from the
     * insert result. The other five columns are always put, which modificar relies on when it
     * looks for ID_PLATO and ID_MENU.
     */
    private ContentValues toContentValues(PlatoMenuEntity entity) {
        int i = 0;

        ContentValues reg = new ContentValues();
        if (entity.get_id() != 0
                && entity.get_id() > 0) {
            reg.put(COLUMNAS[i], entity.get_id());
        }
        // Each index is set by hand so the value lands in the column at that position of COLUMNAS;
        // reordering the array without these lines would store ids in the wrong columns.
        i = 1;
        reg.put(COLUMNAS[i], entity.getIdPlato());
        i = 2;
        reg.put(COLUMNAS[i], entity.getIdMenu());
        i = 3;
        reg.put(COLUMNAS[i], entity.getIdUnidad());
        i = 4;
        reg.put(COLUMNAS[i], entity.getCantidad());
        i = 5;
        reg.put(COLUMNAS[i], entity.getIdMomentoDia());
        return reg;
    }

    /**
     * Devuelve el objeto recuperado desde el cursor introducido por
     * parametros.
     * 
     * @param cursor
     *            Contiene los datos del plato del menú.
     * @return PlatoMenuEntity
     */
    private PlatoMenuEntity construirEntity(Cursor cursor) throws Exception {
        return construirEntity(cursor, false);
    }

    /**
     * Reads the current row by position, so the cursor must have been queried with COLUMNAS as its
     * column list, in that order; any other projection shifts every field.
     */
    private PlatoMenuEntity construirEntity(Cursor cursor, boolean bLazy)
            throws Exception {
        int i = 0;
        PlatoMenuEntity entity = new PlatoMenuEntity();
        try {
            i = 0;
            // El PK se guarda tanto como _id como idPlatoMenu.
            entity.set_id(cursor.getInt(i));
            // getInt(i) on the line above leaves i at 0, so this post-increment reads position 0 a
            // second time and only then moves i to 1; positions 1 to 5 follow.
            entity.setIdPlatoMenu(cursor.getInt(i++));
            entity.setIdPlato(cursor.getInt(i++));
            entity.setIdMenu(cursor.getInt(i++));
            // The unit and momento ids are narrowed to byte, so a stored value above 127 wraps:
            // 200 would come back as -56.
            entity.setIdUnidad((byte) cursor.getInt(i++));
            entity.setCantidad(cursor.getDouble(i++));
            entity.setIdMomentoDia((byte) cursor.getInt(i++));
        } catch (Exception e) {
            logger.error(getClass().getName(),
                    "(construirEntity) " + e.getMessage());
            // The exception is logged and rethrown unchanged, so the caller still sees the
            // original failure.
            throw e;
        }
        return entity;
    }

    /**
     * Devuelve los objetos recuperados desde el cursor.
     * 
     * @param cursor
     *            Contiene los datos recuperados.
     * @return List<PlatoMenuEntity>
     */
    private List<PlatoMenuEntity> construirListaEntity(Cursor cursor)
            throws Exception {
        // The do-while starts only after moveToFirst succeeds, so it maps the first row before
        // advancing. An empty cursor returns an empty list, never null, and a failure on any row
        // discards the rows already built.
        List<PlatoMenuEntity> lista = new ArrayList<PlatoMenuEntity>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    lista.add(construirEntity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(getClass().getName() + "(construirListaEntity) ",
                    e.getMessage());
            throw e;
        }
        return lista;
    }

    /**
     * Inserts the values from toContentValues. nullColumnHack can stay null because those values
     * always hold at least five columns. A result of -1 is treated as failure, logged and raised
     * with ERROR_INSERTAR_ELEMENTO. Otherwise the new key goes into both _id and idPlatoMenu of
     * the same object, which is returned, so the caller's entity is updated in place.
     */
    @Override
    public PlatoMenuEntity insertar(ConexionI conexion, PlatoMenuEntity entity)
            throws Exception {
        ContentValues values = this.toContentValues(entity);
        String nullColumnHack = null;

        Long idDevuelto = conexion.insertar(NOMBRE_TABLA,
                nullColumnHack, values);
        if (idDevuelto == -1) {
            Log.e(getClass().getName() + "(insertar) ",
                    ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(
                    ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }

        entity.set_id(idDevuelto.intValue());
        entity.setIdPlatoMenu(idDevuelto.intValue());
        return entity;
    }

    /**
     * Looks up the row for one plato in one menu. If either id is null, no query runs and an empty
     * entity is returned; the same empty entity comes back when nothing matches. With idPlato 5
     * and idMenu 2 the selection is ID_PLATO=5 and ID_MENU=2. If the plato is listed in that menu
     * more than once, only the first row is mapped.
     */
    @Override
    public PlatoMenuEntity consultar(ConexionI conexion, Integer idPlato,
            Integer idMenu) throws Exception {
        PlatoMenuEntity entity = new PlatoMenuEntity();
        if (idPlato != null && idMenu != null) {
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = COLUMNAS;
            StringBuilder filtro = new StringBuilder();
            filtro.append(this.COLUMNAS[1]).append("=").append(idPlato);
            filtro.append(" and ");
            filtro.append(this.COLUMNAS[2]).append("=").append(idMenu);
            String selection = filtro.toString();
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;

            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns,
                    selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor.moveToFirst()) {
                entity = this.construirEntity(cursor);
            }
        }
        return entity;
    }

    /**
     * Updates the row matched by the entity's plato and menu ids, writing all columns from
     * toContentValues, including the key when it is positive. The count is checked after the
     * update has been issued. Zero matching rows, or several rows for the same pair, raise
     * ERROR_MODIFICAR_ELEMENTO. The same entity object is returned.
     */
    @Override
    public PlatoMenuEntity modificar(ConexionI conexion, PlatoMenuEntity entity)
            throws Exception {
        ContentValues values = this.toContentValues(entity);
        Integer numRegistrosModificados = -1;
        if (values != null && values.containsKey(COLUMNAS[1])
                && values.containsKey(COLUMNAS[2])) {
            // The match ids are read back out of values, so the filter uses exactly the ids being
            // written. An entity whose plato or menu id has changed therefore looks for a row that
            // already has the new pair.
            int idPlato = values.getAsInteger(COLUMNAS[1]);
            int idMenu = values.getAsInteger(COLUMNAS[2]);
            StringBuilder filtro = new StringBuilder();
            filtro.append(this.COLUMNAS[1]).append("=").append(idPlato);
            filtro.append(" and ");
            filtro.append(this.COLUMNAS[2]).append("=").append(idMenu);
            String whereClause = filtro.toString();
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(
                    NOMBRE_TABLA, values, whereClause, whereArgs);
        }
        if (numRegistrosModificados != 1) {
            throw new Exception(
                    ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }
        return entity;
    }

    /**
     * Removes a plato from a menu and returns the row as read back afterwards.
     * bEstaSiendoUtilizado is set to true, which selects the logical branch: the entity goes
     * through modificar, so the fields the caller set are written over the stored row. consultar
     * then reads the row again by the same plato and menu. Any exception, including the one
     * modificar raises when not exactly one row matches, is logged and rethrown.
     */
    @Override
    public PlatoMenuEntity eliminar(ConexionI conexion,
            PlatoMenuEntity entity) throws Exception {
        boolean bEstaSiendoUtilizado = true;
        try {
            int numRegistrosEliminados;
            PlatoMenuEntity entityModificado;
            if (!bEstaSiendoUtilizado) {
                // Eliminación física
                String table = NOMBRE_TABLA;
                StringBuilder filtro = new StringBuilder();
                filtro.append(this.COLUMNAS[1]).append("=")
                        .append(entity.getIdPlato());
                filtro.append(" and ");
                filtro.append(this.COLUMNAS[2]).append("=")
                        .append(entity.getIdMenu());
                String whereClause = filtro.toString();
                String[] whereArgs = null;
                numRegistrosEliminados = conexion.eliminar(table,
                        whereClause, whereArgs);
                entityModificado = new PlatoMenuEntity();
            } else {
                // Eliminación lógica
                numRegistrosEliminados = 1;
                entityModificado = this.modificar(conexion,
                        entity);
            }
            if (numRegistrosEliminados != 1) {
                throw new Exception(
                        ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            } else {
                PlatoMenuEntity entityConsultado;
                if (bEstaSiendoUtilizado) {
                    // modificar returns the object it was given, so these are the caller's ids,
                    // and the result reflects the stored state after the update.
                    entityConsultado = this.consultar(conexion,
                            entityModificado.getIdPlato(),
                            entityModificado.getIdMenu());
                } else {
                    entityConsultado = new PlatoMenuEntity();
                }
                return entityConsultado;
            }
        } catch (Exception e) {
            logger.error(
                    getClass().getName() + "(eliminar) " + e.getMessage());
            throw e;
        }
    }

    /**
     * Reports whether any row links the plato to the menu by counting the rows of the filtered
     * query, and closes the cursor before answering. Unlike consultar, it does not test for null:
     * a null id becomes the text null in the filter, a comparison with NULL is never true in SQL,
     * and the answer is false.
     */
    @Override
    public boolean existePlatoEnMenu(ConexionI conexion, Integer idPlato,
            Integer idMenu) throws Exception {
        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        StringBuilder filtro = new StringBuilder();
        filtro.append(this.COLUMNAS[1]).append("=").append(idPlato);
        filtro.append(" and ");
        filtro.append(this.COLUMNAS[2]).append("=").append(idMenu);
        String selection = filtro.toString();
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);

        boolean existe = cursor.getCount() > 0;
        cursor.close();
        return existe;
    }

    /**
     * Lists the entities of one menu, optionally limited to one momento del día. idMenu 0 skips
     * the query and returns an empty list. For idMenu 3 and idMomentoDia 2 the selection is
     * ID_MENU=3 and ID_MOMENTO_DIA=2; for idMomentoDia 0 it is only ID_MENU=3.
     */
    @Override
    public List<PlatoMenuEntity> consultarListaPlatoMenuPorIdMenu(
            ConexionI conexion, int idMenu, Byte idMomentoDia)
            throws Exception {
        List<PlatoMenuEntity> lista = new ArrayList<PlatoMenuEntity>();
        if (idMenu != 0) {
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = COLUMNAS;
            StringBuilder filtro = new StringBuilder();
            filtro.append(this.COLUMNAS[2]).append("=").append(idMenu);
            // The null check must come first because the comparison unboxes the Byte. A null, zero
            // or negative momento leaves the momento out of the filter.
            if (idMomentoDia != null
                    && idMomentoDia > 0) {
                filtro.append(" and ");
                filtro.append(this.COLUMNAS[5]).append("=")
                        .append(idMomentoDia);
            }
            String selection = filtro.toString();
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit =  null;

            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns,
                    selection, selectionArgs, groupBy, having, orderBy, limit);
            lista = this.construirListaEntity(cursor);
        }
        return lista;
    }

    /**
     * Returns an empty string for a negative idMenu and throws NullPointerException for a null
     * one, because intValue is called first. The outer select repeats the inner aliases.
     * construirDtoPlatoMenu_ParaTablaMenu and construirDtoElemento_ParaTabla look up columns by
     * exactly these names, so renaming an alias makes them skip that field without any error.
     */
    private String sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(
	        Integer idMenu, Byte idMomentoDia) {
    String sql = "";
    // idMenu 0 passes this test and yields a query that matches only a menu whose id is 0.
    if (idMenu.intValue() >= 0) {
        // Builds one row per plato of the menu. Each aporte is the sum over the plato's alimentos
        // of (ap.cantidad × conversion of ap's unit) × (an.cantidad / 100), times (pm.cantidad ×
        // conversion of pm's unit). For example, 200 of an alimento with conversion 1 and 10 per
        // 100 gives 20; with pm.cantidad 2 and conversion 1 the aporte is 40. The subqueries read
        // the outer row's pm, so a plato in two momentos counts once in each with its own
        // cantidad. If the plato has no alimento with that nutriente, or a unit has no row in
        // DIE_UNIDAD_CONVERSION, the scalar subquery yields NULL instead of a number. A positive
        // idMomentoDia keeps only that momento's rows; the caller binds it as the parameter.
        sql = " select id_Plato_Menu, id_Plato, id_Menu, cantidad, id_Unidad, " +
        		" nombre, abreviaturaUnidadDeLaCantidad, " +
                " idTipoElemento, aporteProteinas, " +
                " aporteHidratos, aporteGrasa, aporteEnergia, " +
                " abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado " +
                "from ( " +
                " select pm.id_Plato_Menu as id_Plato_Menu, p.id_Plato as id_Plato, " +
                " m.id_Menu as id_Menu, pm.cantidad as cantidad, u1.id_Unidad as id_Unidad, " +
                " p.nombre as nombre, " +
                " u1.abreviatura as abreviaturaUnidadDeLaCantidad, " 
                + ConstantesDietetic.PLATO + " as idTipoElemento, " +
                         
                //Proteínas
                "      (select (sum((ap.cantidad * " +
                "         ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=ap.id_unidad )" +
                "         )* (an.cantidad/100))) * " +
                "        (pm.cantidad*( select u2.conversion from DIE_UNIDAD_CONVERSION u2 where u2.id_unidad_origen=pm.id_unidad  ) ) " +
                "as aporteProteinas " +
                        
                "       from DIE_PLATO p1 " +
                "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato" +
                " INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
                "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
	            "        where id_Nutriente= " + ConstantesDietetic.CTE_PROTEINAS + " " +
                "          and pm.id_Menu = m.id_Menu " +
                "           and p1.id_plato=p.id_plato) as  aporteProteinas, " +
                       
                //Hidratos
                "       (select (sum((ap.cantidad * " +
                "         ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=ap.id_unidad )" +
                "         )* (an.cantidad/100))) * " +
                "        (pm.cantidad*( select u2.conversion from DIE_UNIDAD_CONVERSION u2 where u2.id_unidad_origen=pm.id_unidad  ) ) " +
                "as aporteHidratos " +
                       
                "       from DIE_PLATO p1 " +
                "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato" +
                " INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
                "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
			    "        where id_Nutriente= " + ConstantesDietetic.CTE_HIDRATOS + " " +
                "          and pm.id_Menu = m.id_Menu " +
                "           and p1.id_plato = p.id_plato) as aporteHidratos, " +
                       
                //Grasas
                "       (select (sum((ap.cantidad * " +
                "         ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=ap.id_unidad )" +
                "         )* (an.cantidad/100))) * " +
                "        (pm.cantidad*( select u2.conversion from DIE_UNIDAD_CONVERSION u2 where u2.id_unidad_origen=pm.id_unidad  ) ) " +
                "as aporteGrasas " +
                       
                "       from DIE_PLATO p1 " +
                "          INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato " +
                " INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
                "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento "+
			    "        where id_Nutriente= " + ConstantesDietetic.CTE_GRASAS + " " +
                "          and pm.id_Menu = m.id_Menu " +
                "          and p1.id_plato = p.id_plato) as aporteGrasa, " +
                                      
                //Energía
                "       (select (sum((ap.cantidad * " +
                "         ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=ap.id_unidad )" +
                "         )* (an.cantidad/100))) * " +
                "        (pm.cantidad*( select u2.conversion from DIE_UNIDAD_CONVERSION u2 where u2.id_unidad_origen=pm.id_unidad  ) ) " +
                "as aporteEnergia " +
                       
                "       from DIE_PLATO p1 " +
                "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato " +
                " INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
                "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento" +
			    "           where id_Nutriente= " + ConstantesDietetic.CTE_ENERGIA + " " +
                "          and pm.id_Menu = m.id_Menu " +
                "           and p1.id_plato = p.id_plato) as aporteEnergia, " +
                
                //Obtengo la unidad en abreviatura que debe tener el campo: aporteEnergia.
                " (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
                " inner join DIE_NUTRIENTE n on n.id_Nutriente = an.id_Nutriente" +
                "            inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad " +
                "where an.id_Nutriente=4 " +
                " and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia, " + //'4' es el nutriente energía
                " pm.id_Momento_Dia as id_Momento_Dia, " +
                " p.ind_Eliminado as ind_Eliminado " +
       "from DIE_MENU m " +
       "    INNER JOIN DIE_PLATO_MENU pm on pm.id_menu = m.id_menu " +
       "    INNER JOIN DIE_PLATO p on p.id_plato = pm.id_plato " +
       "    INNER JOIN DIE_UNIDAD u1 on u1.id_Unidad = pm.id_Unidad " +
       " where  m.id_menu  = " + idMenu +
       (idMomentoDia != null && idMomentoDia > 0 ? " and pm.id_Momento_Dia = ? " : "") +
       " )";
    }
    return sql;
}

	/**
	 * Builds the same column list as the builder above, but without the DIE_UNIDAD_CONVERSION
	 * factors and without the momento filter, so it needs no bound argument. Each nutrient
	 * subquery declares its own DIE_PLATO_MENU pm, so pm inside it refers to that subquery's
	 * table, not to the outer row. A negative idMenu gives an empty string.
	 */
	private String COPIA_sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(
	        Integer idMenu, Byte idMomentoDia) {
	        String sql = "";
	        if (idMenu.intValue() >= 0) {
	            sql = " select id_Plato_Menu, id_Plato, id_Menu, cantidad, id_Unidad, " +
	            		" nombre, abreviaturaUnidadDeLaCantidad, " +
	                    " idTipoElemento, aporteProteinas, " +
	                    " aporteHidratos, aporteGrasa, aporteEnergia, " +
	                    " abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado " +
	                    "from ( " +
	                    " select pm.id_Plato_Menu as id_Plato_Menu, p.id_Plato as id_Plato, " +
	                    " m.id_Menu as id_Menu, pm.cantidad as cantidad, u1.id_Unidad as id_Unidad, " +
	                    " p.nombre as nombre, " +
	                    " u1.abreviatura as abreviaturaUnidadDeLaCantidad, " 
	                    + ConstantesDietetic.PLATO + " as idTipoElemento, " +
	                    		 
	                    //Proteínas
	                    "      (select (sum(ap.cantidad*(an.cantidad/100))) * pm.cantidad as aporteProteinas " +
	                    "       from DIE_PLATO_MENU pm " +
	                    "           INNER JOIN DIE_PLATO p1 on p1.id_plato = pm.id_plato " +
	                    "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato" +
			 " INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
	                    "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
				    "        where id_Nutriente= " + ConstantesDietetic.CTE_PROTEINAS + " " +
					"          and pm.id_Menu = m.id_Menu " +
	                    "           and p1.id_plato=p.id_plato) as  aporteProteinas, " +
	                    		   
	                    //Hidratos
	                    "       (select (sum(ap.cantidad*(an.cantidad/100))) * pm.cantidad as aporteHidratos " +
	                    		
	                    "       from DIE_PLATO_MENU pm " +
	                    "           INNER JOIN DIE_PLATO p1 on p1.id_plato = pm.id_plato " +
	                    "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato" +
	                    		" INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
	                    "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
							    "        where id_Nutriente= " + ConstantesDietetic.CTE_HIDRATOS + " " +
	                    "          and pm.id_Menu = m.id_Menu " +
	                    "           and p1.id_plato = p.id_plato) as aporteHidratos, " +
	                    		   
	                    //Grasas
	                    "       (select (sum(ap.cantidad*(an.cantidad/100))) * pm.cantidad as aporteGrasas " +
	                    		
	                    "       from DIE_PLATO_MENU pm " +
	                    "           INNER JOIN  DIE_PLATO p1 on p1.id_plato = pm.id_plato" +
	                    "          INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato " +
	                    		" INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
	                    "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento "+
								    "        where id_Nutriente= " + ConstantesDietetic.CTE_GRASAS + " " +
	                    "          and pm.id_Menu = m.id_Menu " +
	                    "          and p1.id_plato = p.id_plato) as aporteGrasa, " +
	                   		   
	                    //Energía
	                    "       (select (sum(ap.cantidad*(an.cantidad/100))) * pm.cantidad as aporteEnergia " +
	                    		
	                    "       from DIE_PLATO_MENU pm " +
	                    "           INNER JOIN  DIE_PLATO p1 on p1.id_plato = pm.id_plato " +
	                    "           INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p1.id_Plato " +
						" INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento " +
	                    "           INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento" +
							    "           where id_Nutriente= " + ConstantesDietetic.CTE_ENERGIA + " " +
	                    "          and pm.id_Menu = m.id_Menu " +
	                    "           and p1.id_plato = p.id_plato) as aporteEnergia, " +
	                    		   
	                    //Obtengo la unidad en abreviatura que debe tener el campo: aporteEnergia.
	                    " (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
	                    " inner join DIE_NUTRIENTE n on n.id_Nutriente = an.id_Nutriente" +
	                    "            inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad " +
	                    "where an.id_Nutriente=4 " +
	                    " and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia, " + //'4' es el nutriente energía
	                    " pm.id_Momento_Dia as id_Momento_Dia, " +
	                    " p.ind_Eliminado as ind_Eliminado " +
	           "from DIE_MENU m " +
	           "    INNER JOIN DIE_PLATO_MENU pm on pm.id_menu = m.id_menu " +
	           "    INNER JOIN DIE_PLATO p on p.id_plato = pm.id_plato " +
	           "    INNER JOIN DIE_UNIDAD u1 on u1.id_Unidad = pm.id_Unidad " +
	           " where  m.id_menu  = " + idMenu +
	           " )";
	        }
	        return sql;
	}

 
    /**
     * Obtiene el listado de DtoPlatoMenu_ParaTablaMenu de los platos del menú
     * indicado.
     * 
     */
    @Override
    public List<DtoPlatoMenu_ParaTablaMenu> obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(
                    ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception {
        // Binds idMomentoDia only when it is positive, the same test the builder uses to add its ?
        // placeholder. Changing one test without the other puts the number of placeholders and the
        // number of arguments out of step.
        String sql = sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(idMenu, idMomentoDia);
        Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString(),
                idMomentoDia != null && idMomentoDia > 0 ? new String[] { idMomentoDia.toString() } : null);
        return construirListaDtoPlatoMenu_ParaTablaMenu(cursor);
    }

    /**
     * Montar la lista de DtoPlatoMenu_ParaTablaMenu pasandole el Cursor con los datos
     * 
     * @param cursor
     *            Contiene los datos de los platos del menú.
     * @return Lista de DtoPlatoMenu_ParaTablaMenu
     * @throws Exception
     */
    private List<DtoPlatoMenu_ParaTablaMenu> construirListaDtoPlatoMenu_ParaTablaMenu(Cursor cursor)
                    throws Exception {
        // Builds one DTO per row, starting from the first. A null or empty cursor is logged at
        // info level with INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS and returns an empty list. A failure
        // on any row is logged and rethrown, and the rows already built are dropped.
        List<DtoPlatoMenu_ParaTablaMenu> lista = new ArrayList<DtoPlatoMenu_ParaTablaMenu>();

        // getCount is checked before moving the cursor so that the empty case can be logged on its
        // own.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        lista.add(construirDtoPlatoMenu_ParaTablaMenu(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(getClass().getName() + "(consListDtoPlatoMenu) ", e.getMessage());
                throw e;
            }
        } else {
            Log.i(getClass().getName() + "(consListDtoPlatoMenu) ",
                            ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
        }
        return lista;
    }
    
    /**
     * Montar un DtoPlatoMenu_ParaTablaMenu pasándole el Cursor
     * <p>
     * 
     * @param cursor cursor con los datos, el cual apunta al registro
     * en el que se encuentran actualmente.
     * 
     * @return DtoPlatoMenu_ParaTablaMenu
     * @throws Exception
     */
    private DtoPlatoMenu_ParaTablaMenu construirDtoPlatoMenu_ParaTablaMenu(Cursor cursor)
                    throws Exception {
        // Each field is set only if the cursor has a column of that name, so one mapper serves
        // both the menu query and the single-plato query and leaves missing fields untouched.
        // id_Plato_Menu fills both _id and idPlatoMenu.
        DtoPlatoMenu_ParaTablaMenu bean = new DtoPlatoMenu_ParaTablaMenu();
        try {
            if (cursor.getColumnIndex("id_Plato_Menu") != -1) {
                bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Plato_Menu")));
            }
            if (cursor.getColumnIndex("id_Plato_Menu") != -1) {
                bean.setIdPlatoMenu(cursor.getInt(cursor.getColumnIndex("id_Plato_Menu")));
            }
            if (cursor.getColumnIndex("id_Plato") != -1) {
                bean.setIdPlato(cursor.getInt(cursor.getColumnIndex("id_Plato")));
            }
            if (cursor.getColumnIndex("id_Menu") != -1) {
                bean.setIdMenu(cursor.getInt(cursor.getColumnIndex("id_Menu")));
            }
            if (cursor.getColumnIndex("cantidad") != -1) {
                bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
            }
            // id_Unidad, idTipoElemento and id_Momento_Dia are narrowed to byte, so the stored
            // values must stay within -128 to 127 to read back unchanged.
            if (cursor.getColumnIndex("id_Unidad") != -1) {
                bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
            }
            if (cursor.getColumnIndex("nombre") != -1) {
                bean.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            }
            if (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad") != -1) {
                bean.setAbreviaturaUnidadDeLaCantidad(
                        cursor.getString(cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad")));
            }
            if (cursor.getColumnIndex("idTipoElemento") != -1) {
                bean.setIdTipoElemento(
                        (byte) cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
            }
            if (cursor.getColumnIndex("aporteProteinas") != -1) {
                bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
            }
            if (cursor.getColumnIndex("aporteHidratos") != -1) {
                bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
            }
            if (cursor.getColumnIndex("aporteGrasa") != -1) {
                bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
            }
            if (cursor.getColumnIndex("aporteEnergia") != -1) {
                bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
            }
            if (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia") != -1) {
                bean.setAbreviaturaUnidadAporteEnergia(
                        cursor.getString(cursor.getColumnIndex("abreviaturaUnidadAporteEnergia")));
            }
            if (cursor.getColumnIndex("id_Momento_Dia") != -1) {
                bean.setIdMomentoDia(
                        (byte) cursor.getInt(cursor.getColumnIndex("id_Momento_Dia")));
            }
            // ind_Eliminado comes from DIE_PLATO, so it flags the plato itself, not its link to
            // the menu; Utilidades.intToBoolean turns the stored integer into the boolean.
            if (cursor.getColumnIndex("ind_Eliminado") != -1) {
                bean.setIndEliminado(Utilidades.intToBoolean(
                		cursor.getInt(cursor.getColumnIndex("ind_Eliminado"))));
                if (bean.getIndEliminado()
                    && bean.getNombre() != null
                    && bean.getNombre().length() > ConstantesDietetic.LONGITUD_MINIMA_NOMBRE) {
                    bean.setNombre(bean.getNombre().concat(
                            ""));
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName() + "(construirBeanBusca) ", e.getMessage());
            throw e;
        }
        return bean;
    }

    /**
     * Every argument is written into the SQL text. A null one becomes the word null, which SQL
     * reads as NULL: a null idMomentoDia gives a NULL id_Momento_Dia, and a null idPlato matches
     * no row. A null idMenu throws at intValue, and a negative one returns an empty string.
     */
    private String sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(Integer idPlato,
            Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) {
        String sql = "";
        //Convierte la cantidad a la unidad Base del alimento
        Double cantidadConvertida = Utilidades.cantidadConvertida(cantidad, idUnidad);
        // Appended right after ap.cantidad in each nutrient sum, so each alimento's cantidad is
        // scaled by the factor of its own unit before the per-100 ratio. An alimento whose unit
        // has no conversion row gives NULL, which sum skips, so it adds nothing.
        String conversion = "*(select uc.conversion from DIE_UNIDAD_CONVERSION uc where uc.id_unidad_origen=ap.id_unidad)";
        
        // idMenu 0 passes here but takes the DIE_PLATO branch below, because the menu join needs
        // an idMenu above zero. Each nutrient subquery names its own DIE_PLATO p and is keyed to
        // the idPlato literal, so it gives the same value on every outer row.
        if (idMenu.intValue() >= 0) {
            // Builds a single row for a plato with the given cantidad and unidad. id_Plato_Menu is
            // NULL and the ids and cantidad are written back as literals rather than read from a
            // stored row. Each alimento's ap.cantidad is converted by its unit's row in
            // DIE_UNIDAD_CONVERSION, and every nutrient multiplier is cantidadConvertida: for
            // alimentos 200 gr. at 10 per 100 and 1 uds. (100) at 4 per 100 the sum is 20 + 4 = 24,
            // and with cantidadConvertida 2 the result is 48.
            sql = " select id_Plato_Menu, id_Plato, id_Menu, cantidad, id_Unidad, " +
	            " nombre, abreviaturaUnidadDeLaCantidad, " + 
	            " idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, aporteEnergia, " + 
	            " abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado from " + 
	            " ( select null as id_Plato_Menu, " + idPlato + " as id_Plato, " + 
	            idMenu 
	            + "  as id_Menu, " + cantidad + " as cantidad, " + idUnidad + " as id_Unidad, " + 
	            " p.nombre as nombre, u1.abreviatura as abreviaturaUnidadDeLaCantidad, " + 
	            ConstantesDietetic.PLATO + " as idTipoElemento, " +

                    //Proteínas
                " (select (sum(ap.cantidad" + conversion + "*(an.cantidad/100)) * '" + cantidadConvertida + "')" + 
                "         from DIE_PLATO p" +
                " INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p.id_Plato " +
                "              INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento" +
                "             INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
                "         where id_Nutriente=" + ConstantesDietetic.CTE_PROTEINAS + " and " +
					"               p.id_Plato = " + idPlato + " ) as aporteProteinas, " +
                    
                    //Hidratos
                "        (select (sum(ap.cantidad" + conversion + "*(an.cantidad/100)) * '" + cantidadConvertida + "') " +
                "         from DIE_PLATO p " +
                " INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p.id_Plato " +
                "              INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento" +
                "             INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
                "         where id_Nutriente=" + ConstantesDietetic.CTE_HIDRATOS + " and " +
						"               p.id_Plato = " + idPlato + " ) as aporteHidratos, " +
                                    
                    //Grasas
                 "        (select (sum(ap.cantidad" + conversion + "*(an.cantidad/100)) * '" + cantidadConvertida + "') " +
                 "         from DIE_PLATO p " +
                 " INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p.id_Plato " +
                 "              INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento" +
                 "             INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
                 "         where id_Nutriente=" + ConstantesDietetic.CTE_GRASAS + " and " +
						"               p.id_Plato = " + idPlato + " ) as aporteGrasa, " +
                    
                //Energía                  
                "        (select (sum(ap.cantidad" + conversion + "*(an.cantidad/100)) * '" + cantidadConvertida + "') " +
                "         from DIE_PLATO p " +
                " INNER JOIN DIE_ALIMENTO_PLATO ap on ap.id_Plato = p.id_Plato " +
                "              INNER JOIN DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento" +
                "             INNER JOIN DIE_ALIMENTO_NUTRIENTE an on an.id_Alimento= a.id_Alimento " +
                "         where id_Nutriente=" + ConstantesDietetic.CTE_ENERGIA + " and " +
						"               p.id_Plato = " + idPlato + " ) as aporteEnergia, " +
                    
                    //abreviaturaUnidadAporteEnergia	
	            "        (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
	            "             inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente " +
	            "           inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad " +
	            "        where an.id_Nutriente=" + ConstantesDietetic.CTE_ENERGIA + 
	            "          and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia, " +
	                    
                "       " + idMomentoDia + " as id_Momento_Dia, " +
                "       p.ind_Eliminado as ind_Eliminado " +
                "    from ";
            //Con menú y modo 3 se parte de los platos del menú
            if (idMenu.intValue() > 0 && iModo == 3) {
                	// With a menu and mode 3, the plato must already be listed in that menu, or
                	// the query returns no row. A plato listed under several momentos yields one
                	// identical row per listing, and the last-row mapper keeps one of them.
                	sql = sql + 
                    "       DIE_PLATO_MENU pm inner join DIE_PLATO p on p.id_Plato = pm.id_Plato, ";
            } else {
                // Any other mode, or a menu id of zero, reads straight from DIE_PLATO, so a row
                // exists whenever the plato and unit ids exist.
                sql = sql + 
                	"       DIE_PLATO p,  ";
            }
            // DIE_UNIDAD is cross-joined and narrowed to idUnidad to supply
            // abreviaturaUnidadDeLaCantidad. An idUnidad with no DIE_UNIDAD row removes every row,
            // and the caller gets an empty DTO.
            sql = sql + 
                	" DIE_UNIDAD u1 where p.id_Plato = " + idPlato + 
                    " and u1.id_Unidad=" + idUnidad;
            if (idMenu.intValue() > 0 && iModo == 3) {
            	sql = sql + 
                        " and pm.id_menu = " + idMenu;
            }
            // Closes the derived table opened after the outer from, so the outer select can list
            // the inner aliases by name.
            sql = sql + " )";
        }
        return sql;
    }

    /**
     * Runs the single-plato SQL with no bound arguments, since every value is already in the text,
     * and maps the result with the last-row mapper; no row gives a new DTO with nothing set.
     */
    @Override
    public DtoPlatoMenu_ParaTablaMenu obtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(ConexionI conexion,
            Integer idPlato, Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception {
        String sql = sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(idPlato, idMenu,
                        cantidad, idUnidad, idMomentoDia, iModo);
        Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
        return construirDtoPlatoMenu_ParaTablaMenuDesdeCursor(cursor);
    }
    
    /**
     * Montar un DtoPlatoMenu_ParaTablaMenu pasándole el Cursor.
     * 
     * @param cursor
     * @return DtoPlatoMenu_ParaTablaMenu
     * @throws Exception
     */
    private DtoPlatoMenu_ParaTablaMenu construirDtoPlatoMenu_ParaTablaMenuDesdeCursor(Cursor cursor)
            throws Exception {
        // Each row overwrites dto, so with several rows the last one is returned. A null or empty
        // cursor returns the freshly created DTO, and a mapping failure is logged and rethrown.
        DtoPlatoMenu_ParaTablaMenu dto = new DtoPlatoMenu_ParaTablaMenu();
        
        if (cursor != null) {
            try {
            	if (cursor.getCount()>0 && cursor.moveToFirst()) {
                    do {
                        dto = construirDtoPlatoMenu_ParaTablaMenu(cursor);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(getClass().getName() + "(construirLista)", e.getMessage());
                throw e;
            }
        }
        return dto;
    }
    
	/**
     * Elimina los platos del menú; si se indica momento del día, solo los de
     * ese momento.
     * <p>
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return número de registros eliminados
     * @throws Exception
     */
    @Override
    public long eliminarTodosLosPlatosDelMenu(ConexionI conexion, Integer idMenu,
            Byte idMomentoDia) throws Exception {
        // A momento enters the filter when it is non-null and not zero, so a negative momento,
        // which the list queries ignore, still narrows the delete here. For idMenu 3 and
        // idMomentoDia 2 the clause is ID_MENU = 3 and ID_MOMENTO_DIA=2. A null idMenu gives
        // ID_MENU = null, which deletes nothing. The int count is widened to the long of the
        // interface.
        int numRegistrosEliminados;
        try {
            //whereClause
            String table = NOMBRE_TABLA;
            StringBuilder filtro = new StringBuilder();
            filtro.append(COLUMNAS[2]).append(" = ").append(idMenu);
            if (idMomentoDia != null && idMomentoDia != 0) {
                filtro.append(" and ");
                filtro.append(COLUMNAS[5]).append("=").append(idMomentoDia);
            }
            String whereClause = filtro.toString();
            String[] whereArgs = null;
            numRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
        } catch (Exception e) {
            throw e;
        }
        
        return numRegistrosEliminados;
    }

    @Override
    public long eliminarListaIds(ConexionI conexion, Integer idMenu, Byte idMomentoDia,
                    String strIds) throws Exception {
        // Uses the same menu and momento filter as eliminarTodosLosPlatosDelMenu and adds the
        // plato exclusion, with each id bound as its own argument. strIds must not be null, since
        // split is called on it. The pattern splits on a comma followed by any number of spaces,
        // so "4,7,9" gives three pieces and the clause ends in ID_PLATO not in (?,?,?).
        int numRegistrosEliminados;
        try {
            //whereClause
            String table = NOMBRE_TABLA;
            StringBuilder filtro = new StringBuilder();
            filtro.append(COLUMNAS[2]).append(" = ").append(idMenu);
            if (idMomentoDia != null && idMomentoDia != 0) {
                filtro.append(" and ");
                filtro.append(COLUMNAS[5]).append("=").append(idMomentoDia);
            }
            // Only the platos not in strIds ("4, 7") are deleted, as the callers
            // ...QueNoEstanEnLaLista ask.
            String[] whereArgs = strIds.split(", *");
            // TextUtils.join over nCopies writes one ? per piece, so the placeholders always match
            // the length of whereArgs.
            filtro.append(" and ").append(COLUMNAS[1]).append(" not in (")
                    .append(TextUtils.join(",", Collections.nCopies(whereArgs.length, "?"))).append(")");
            String whereClause = filtro.toString();
            numRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
        } catch (Exception e) {
            throw e;
        }
        return numRegistrosEliminados;
    }

    /**
     * Obtenemos el DtoElemento_ParaTabla que se necesita para montar la tabla
     * del menu.
     * 
     */
    @Override
    public List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(
    		ConexionI conexion, Integer idMenu,
            Byte idMomentoDia) throws Exception {
        // Runs the same SQL, with the same rule for binding idMomentoDia, as
        // obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu, but maps each row to the
        // generic DtoElemento_ParaTabla.
        String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_idMenu(idMenu, idMomentoDia);
        Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString(),
                idMomentoDia != null && idMomentoDia > 0 ? new String[] { idMomentoDia.toString() } : null);
        return construirListaDtoElemento_ParaTabla(cursor);
    }
    
    /**
     * Delegates to the plato-menu builder, so both DTO types get the same column names and values.
     */
    private String sqlObtenerDtoElemento_ParaTabla_pasandole_idMenu(
	        Integer idMenu, Byte idMomentoDia) {
    	return sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(idMenu, idMomentoDia);
	}
    
    /**
     * Construimos el listado de DtoElemento_ParaTabla
     */
    private List<DtoElemento_ParaTabla> construirListaDtoElemento_ParaTabla(Cursor cursor)
            throws Exception {
        // Unlike construirListaDtoPlatoMenu_ParaTablaMenu, a null or empty cursor is not logged;
        // both return an empty list, and a failure on any row is logged and rethrown.
        List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        lista.add(construirDtoElemento_ParaTabla(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(getClass().getName() + "(construirLista)", e.getMessage());
                throw e;
            }
        }
        return lista;
    }
    
    /**
     * Maps the shared columns onto the generic element DTO: id_Plato becomes idElemento, id_Menu
     * becomes idElementoPadre, and id_Plato_Menu fills only _id. As in the plato-menu mapper, each
     * column is read only if the cursor has it, and the byte casts limit the unit, type and
     * momento ids to -128 to 127.
     */
    private DtoElemento_ParaTabla construirDtoElemento_ParaTabla(Cursor cursor)
            throws Exception {
    	DtoElemento_ParaTabla bean = new DtoElemento_ParaTabla();
        try {
            if (cursor.getColumnIndex("id_Plato_Menu") != -1) {
                bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Plato_Menu")));
            }
            if (cursor.getColumnIndex("id_Plato") != -1) {
                bean.setIdElemento(cursor.getInt(cursor.getColumnIndex("id_Plato")));
            }
            if (cursor.getColumnIndex("id_Menu") != -1) {
                bean.setIdElementoPadre(cursor.getInt(cursor.getColumnIndex("id_Menu")));
            }
            if (cursor.getColumnIndex("cantidad") != -1) {
                bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
            }
            if (cursor.getColumnIndex("id_Unidad") != -1) {
                bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
            }
            if (cursor.getColumnIndex("nombre") != -1) {
                bean.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            }
            if (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad") != -1) {
                bean.setAbreviaturaUnidadDeLaCantidad(cursor.getString(cursor
                                .getColumnIndex("abreviaturaUnidadDeLaCantidad")));
            }
            if (cursor.getColumnIndex("idTipoElemento") != -1) {
                bean.setIdTipoElemento((byte)cursor.getInt(cursor
                                .getColumnIndex("idTipoElemento")));
            }
            if (cursor.getColumnIndex("aporteProteinas") != -1) {
                bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
            }
            if (cursor.getColumnIndex("aporteHidratos") != -1) {
                bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
            }
            if (cursor.getColumnIndex("aporteGrasa") != -1) {
                bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
            }
            if (cursor.getColumnIndex("aporteEnergia") != -1) {
                bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
            }
            if (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia") != -1) {
                bean.setAbreviaturaUnidadAporteEnergia(cursor.getString(cursor
                                .getColumnIndex("abreviaturaUnidadAporteEnergia")));
            }
            if (cursor.getColumnIndex("id_Momento_Dia") != -1) {
                bean.setIdMomentoDia( (byte)cursor.getInt(
                		cursor.getColumnIndex("id_Momento_Dia")));
            }
            if (cursor.getColumnIndex("ind_Eliminado") != -1) {
                bean.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(cursor
                                .getColumnIndex("ind_Eliminado"))));
                if (bean.getIndEliminado() && bean.getNombre() != null
                                && bean.getNombre().length() > ConstantesDietetic.LONGITUD_MINIMA_NOMBRE) {
                    bean.setNombre(bean.getNombre().concat(
                                    ""));
                }
            }
                                
        } catch (Exception e) {
            Log.e(getClass().getName() + "(construirBeanBusca) ", e.getMessage());
            throw e;
        }
        return bean;
    }

	/**
	 * Monta un DtoElemento_ParaTabla con el último registro del cursor.
	 * <p>
	 */
	private DtoElemento_ParaTabla construirDtoElemento_ParaTablaDesdeCursor(
	        Cursor cursor) throws Exception {
		// A null cursor or one with no rows yields a new DTO with nothing set. A failure on any
		// row is logged and rethrown.
		DtoElemento_ParaTabla dto = new DtoElemento_ParaTabla();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        dto = construirDtoElemento_ParaTabla(cursor);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(getClass().getName() + "(construirLista)", e.getMessage());
                throw e;
            }
        }
        return  dto;
	}

    /**
	 * Obtiene el DtoElemento_ParaTabla de un plato con la cantidad y unidad indicadas.
	 */
	@Override
	public DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
	                ConexionI conexion, Integer idPlato, Integer idMenu, Double cantidad,
	                Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception {
	    // Builds the same single-plato SQL as
	    // obtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad, with every value written
	    // into the text and no bound arguments, and returns the last row as a
	    // DtoElemento_ParaTabla.
	    String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(idPlato, idMenu,
	                    cantidad, idUnidad, idMomentoDia, iModo);
	    Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
	    return construirDtoElemento_ParaTablaDesdeCursor(cursor);
	}
	
	/**
	 * Delegates with the arguments unchanged, so the mode 3 menu join and the handling of null
	 * values are the same as for the plato-menu DTO.
	 */
	private String sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
	        Integer idPlato, Integer idMenu, Double cantidad, Byte idUnidad,
	        Byte idMomentoDia, int iModo) {
	    return sqlObtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(idPlato, idMenu,
                cantidad, idUnidad, idMomentoDia, iModo);
	}
    
}
