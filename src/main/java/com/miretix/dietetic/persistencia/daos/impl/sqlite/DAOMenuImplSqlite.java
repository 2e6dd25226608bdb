/*
 * Stores and reads menus in the SQLite table DIE_MENU through a ConexionI, turning MenuEntity
 * objects into ContentValues for writes and cursor rows back into entities for reads. COLUMNAS is
 * both the projection passed to the queries here and the source of column names for writes, and
 * the index constants point into it, so array slots and cursor positions line up. Inserts and
 * updates first pass through validacionesBeforeInsert, which rejects a name already used by
 * another active menu of the session user. grabar then asks existe whether the id is stored and
 * hands the entity to modificar or insertar. Failures surface as exceptions carrying
 * ConstantesDietetic messages, most of them logged first.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase implementadora del dao para la entidad MENU
 * @see ConexionI
 */
public class DAOMenuImplSqlite implements DAOMenuI{


    /**
     * Slot of the key repeated under the alias _ID; construirEntity takes _id from slot 1 instead,
     * which holds the same ID_MENU value.
     */
    private  final  static  int _ID = 0;
    private final static String NOMBRE_TABLA  = "DIE_MENU"    ;
    /**
     * Each index constant names a slot of COLUMNAS and, because the queries project COLUMNAS in
     * order, the cursor column of the same number: NOMBRE = 3 gives the key "NOMBRE" and
     * cursor.getString(3).
     */
    private final static int    ID_MENU                   = 1 ;
    private final static int    ID_USUARIO_PROPIETARIO    = 2 ;
    private final static int    NOMBRE                    = 3 ;
    private final static int    DESCRIPCION               = 4 ;
    private final static int    OBSERVACIONES             = 5 ;
    /**
     * Declared out of numeric order, but 7 and 6 still match the places of IND_COMPARTIDO and
     * IND_PREDEFINIDO in COLUMNAS.
     */
    private final static int    IND_COMPARTIDO            = 7 ;
    private final static int    IND_PREDEFINIDO           = 6 ;
    private final static int    RATING                    = 8 ;
    private final static int    IND_ELIMINADO             = 9 ;

    /**
     * Slot 0 repeats the key under an alias; the rest are plain column names, so reordering this
     * array without the index constants would mismatch both writes and cursor reads.
     */
    private static final String [] COLUMNAS  = {
            "ID_MENU as _ID"             ,
            "ID_MENU"                    ,
            "ID_USUARIO_PROPIETARIO"     ,
            "NOMBRE"                     ,
            "DESCRIPCION"                ,
            "OBSERVACIONES"              ,
            "IND_PREDEFINIDO"            ,
            "IND_COMPARTIDO"             ,
            "RATING"                     ,
            "IND_ELIMINADO"              ,
    };

    /**
     * Returns the fixed owner id 1, which existeNombreConOtroId puts into its filter so name
     * clashes are only sought among that user's menus.
     */
    public int getIdUsuarioSesion(){
        return  1;
    }

    /**
     * Uses the plain ID_MENU slot, not the aliased one, so the name works in where clauses and as
     * a ContentValues key.
     */
    private String getPk(){
        return COLUMNAS[ID_MENU] ;
    }

    /**
     * Hands out the array itself, not a copy, so a caller that writes into it changes the
     * projection of this class's queries.
     */
    public static String [] getColumnas(){
        return COLUMNAS;
    }

    private ContentValues toContentValues(MenuEntity entity){
        ContentValues reg = new ContentValues();
        // An id of 0 leaves the key out, so insertar writes no ID_MENU and takes the id the
        // connection returns, while modificar finds no key and throws.
        if(entity.getIdMenu() != 0)
            reg.put(COLUMNAS[ID_MENU ] , entity.getIdMenu());

        reg.put(COLUMNAS[  ID_USUARIO_PROPIETARIO ], entity.getIdUsuarioPropietario());

        reg.put(COLUMNAS[  NOMBRE                 ], entity.getNombre());

        reg.put(COLUMNAS[  DESCRIPCION            ], entity.getDescripcion());

        reg.put(COLUMNAS[  OBSERVACIONES          ], entity.getObservaciones());

        // Flags are stored as the ints Utilidades.booleanToInt gives and read back with
        // intToBoolean in construirEntity.
        reg.put(COLUMNAS[  IND_PREDEFINIDO        ], Utilidades.booleanToInt(entity.isIndPredefinido()));

        reg.put(COLUMNAS[  IND_COMPARTIDO         ], Utilidades.booleanToInt(entity.isIndCompartido()));

        reg.put(COLUMNAS[  RATING                 ], entity.getRating());

        reg.put(COLUMNAS[  IND_ELIMINADO          ], Utilidades.booleanToInt(entity.isIndEliminado()));

        return  reg;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row; a
     * null or empty cursor gives a blank MenuEntity with only an info log, and a read error is
     * logged and rethrown.
     */
    private MenuEntity construirEntity(Cursor cursor) throws Exception {

        MenuEntity entity = new MenuEntity();

        if(cursor != null && cursor.getCount() > 0){
            try {
                entity.set_id(cursor.getInt(ID_MENU));

                entity.setIdMenu(cursor.getInt(ID_MENU));

                entity.setIdUsuarioPropietario(cursor.getInt( ID_USUARIO_PROPIETARIO));

                entity.setNombre(cursor.getString( NOMBRE));

                entity.setDescripcion(cursor.getString( DESCRIPCION));

                entity.setObservaciones(cursor.getString( OBSERVACIONES));

                entity.setIndCompartido(Utilidades.intToBoolean( cursor.getInt( IND_COMPARTIDO)));

                entity.setIndPredefinido(Utilidades.intToBoolean(cursor.getInt( IND_PREDEFINIDO)));

                entity.setRating(cursor.getFloat(RATING));

                entity.setIndEliminado(Utilidades.intToBoolean(cursor.getInt( IND_ELIMINADO)));

            } catch (Exception e) {
                Log.e(getClass().getName()+"(construirEntity) ", e.getMessage());
                throw  e;
            }
        } else{
            //TODO cambiar todos los codigos que necesitemos modificar por messages
            Log.i(getClass().getName()+"(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }

        return  entity;
    }

    /**
     * Builds one entity per row from the first to the last; an empty cursor makes moveToFirst
     * false and gives an empty list.
     */
    private List<MenuEntity> construirListaEntity(Cursor cursor) throws Exception {
        List<MenuEntity>lista = new ArrayList<MenuEntity>();
        try{
            if(cursor.moveToFirst()){
                do {
                    lista.add(construirEntity(cursor));
                }while (cursor.moveToNext());

            }

        }catch (Exception e){
            Log.e(getClass().getName()+"(construirListaEntity) ", e.getMessage());
            throw  e;
        }

        return  lista;
    }

    /**
     * The name check runs first, with the id as passed in, and throws ERROR_DUPLICACION_NOMBRE on
     * a clash; only then, if estaSiendoUtilizado reports the menu in use, is its id replaced by
     * ConstantesDietetic.ID_NUEVO.
     */
    public void validacionesBeforeInsert(ConexionI conexion, MenuEntity entity) throws Exception {
	    if (existeNombreConOtroId(conexion, entity.getNombre(), entity.getIdMenu())) {
            throw new Exception(ConstantesDietetic.ERROR_DUPLICACION_NOMBRE);
        }
        if (estaSiendoUtilizado(conexion, entity.getIdMenu())) {
            entity.setIdMenu(ConstantesDietetic.ID_NUEVO);
        }
    }
    
    private String sqlEstaSiendoUtilizado(Integer id) {

        String sql = " select m.id_Menu as _ID"
                + " from " + DAOMenuImplSqlite.NOMBRE_TABLA + " m"
                + " inner join " + DAOMenuImplSqlite.NOMBRE_TABLA + " m on m.id_Menu = pm.id_Menu   "
                + "inner join  "
                + "where ("
                + "(m." + COLUMNAS[DAOMenuImplSqlite.IND_ELIMINADO] + " != 1) "
                + "   and pm.id_Menu = " + id
                ;
        return sql;
    }

    /**
     * A null or non-positive id skips building the query text and reports false.
     */
    public boolean estaSiendoUtilizado(ConexionI conexion, Integer id) throws Exception {
        boolean bUtilizado = false;
        String sql;
        if (id != null && id > 0) {
            sql = sqlEstaSiendoUtilizado(id);
        }
        return bUtilizado;
    }



    @Override
    public MenuEntity insertar(ConexionI conexion, MenuEntity entity) throws Exception {

            // Validation comes first, so a duplicate name throws before anything is written.
            this.validacionesBeforeInsert(conexion,entity); //TODO poner aqui todas las validaciones que simplemente que digan true o false??

            ContentValues values = this.toContentValues(entity);

            String nullColumnHack = null;

            Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);
            // conexion.insertar returns -1 when no row was written; that case is logged and turned
            // into an exception.
            if(idDevuelto == -1 ){
                Log.e(getClass().getName()+"(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
                throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            }

            // The new key is copied into both _id and idMenu of the same object passed in, so the
            // returned entity carries the stored key.
            entity.set_id(idDevuelto.intValue());

            entity.setIdMenu(idDevuelto.intValue());

        return  entity;
    }

    @Override
    public MenuEntity consultar(ConexionI conexion, Integer id) throws Exception {

        MenuEntity entity =  new MenuEntity();

        // A null or 0 id returns a blank entity without querying.
        if(id != null && id != 0){
            boolean  distinct            =true;

            String   table               = NOMBRE_TABLA;

            String[] columns             =COLUMNAS;

            // The id is joined into the text, e.g. id 5 gives ID_MENU=5; limit 1 keeps at most one
            // row.
            String   selection           = this.getPk() +"="+ id;

            String[] selectionArgs       =null;

            String   groupBy             =null;

            String   having              =null;

            String   orderBy             =null;

            String   limit               = "1";

            Cursor   cursor              = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = this.construirEntity(cursor);
        }

        return  entity;
    }

    @Override
    public MenuEntity modificar(ConexionI conexion, MenuEntity entity) throws Exception {

        // Validation runs before the values are built, so an id it resets is the one written and
        // matched.
        this.validacionesBeforeInsert(conexion,entity); //TODO poner aqui todas las validaciones que simplemente que digan true o false??

        ContentValues values = this.toContentValues(entity);

        Integer numRegistrosModificados = -1;

        // Without a key in the values (id 0) no update is tried and the count stays -1.
        if(values != null && values.containsKey(this.getPk())){
            String whereClause = this.getPk() +"="+ values.getAsInteger(this.getPk()) ;
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        // Exactly one row must change: for idMenu 7 the clause is ID_MENU=7, and either 0 rows
        // matched or the missing-key case throws ERROR_MODIFICAR_ELEMENTO.
        if(numRegistrosModificados != 1 ){
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return entity;

    }

    @Override
    public MenuEntity eliminar(ConexionI conexion, MenuEntity entity) throws Exception {
        MenuEntity resultado;
        int numRegistrosEliminados ;
        String whereClause;
        String[] whereArgs;
        // The flag starts false, so the delete branch runs; the true branch marks the menu
        // IND_ELIMINADO and saves it through modificar.
        boolean bEstaSiendoUtilizado = false;
        try{
            if(bEstaSiendoUtilizado)
            {
                entity.setIndEliminado(true);
                numRegistrosEliminados = 1;
                resultado = this.modificar(conexion,entity);
            }else{
                // Deletes by key, e.g. idMenu 4 gives ID_MENU=4.
                whereClause = this.getPk() +"="+ entity.getIdMenu();
                whereArgs = null;
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs );
                resultado = new MenuEntity();
            }

            // Any count other than one row removed throws ERROR_ELIMINAR_ELEMENTO, which the catch
            // below logs and rethrows.
            if(numRegistrosEliminados !=1 ){
                throw  new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }

            // After a physical delete the caller gets a blank entity rather than the removed data.
            if(!bEstaSiendoUtilizado)
            {
                resultado = new MenuEntity();
            }

        }catch (Exception e){
            Log.e(getClass().getName()+"(eliminar) ", e.getMessage());
            throw e;
        }

        return resultado;

    }

    @Override
    public MenuEntity grabar(ConexionI conexion, MenuEntity entity) throws Exception {

        MenuEntity resultado;

        // Validation runs before existe, so a reset id is the one looked up; insertar or modificar
        // then runs the same validation again.
        this.validacionesBeforeInsert(conexion, entity);

        boolean existe = this.existe(conexion, Integer.valueOf(entity.getIdMenu()));

        // A stored row with this id means update, none means insert, where the entity receives the
        // key the connection returns.
        resultado = (existe) ? this.modificar(conexion, entity) : this.insertar(conexion, entity);

        return resultado;
    }

    @Override
    public boolean existe(ConexionI conexion, Integer id) throws Exception {

        boolean distinct            = true;

        String  table               = NOMBRE_TABLA;

        String[] columns            = COLUMNAS;

        // A null id yields ID_MENU=null, which in SQL matches no row, so existe gives false.
        String  selection           = this.getPk()+"="+id;

        String[] selectionArgs      = null;

        String  groupBy             = null;

        String  having              = null;

        String  orderBy             = null;

        String  limit               ="1";

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        // Only whether a row came back matters; the cursor is closed here because it is not handed
        // on.
        boolean existeRegistro = cursor.getCount() > 0;

        cursor.close();

        return existeRegistro;
    }

    @Override
    public boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer id) throws Exception {

        boolean distinct            = true;

        String  table               = NOMBRE_TABLA;

        String[] columns             = COLUMNAS;

        // Se duplican las comillas simples para que el nombre no rompa la consulta
        String  nombreEscapado      = (nombre != null) ? nombre.replace("'", "''") : null;

        // The menu's own id is excluded, so saving it unchanged is not a clash, and with id 0
        // every menu counts. Only rows of the session user whose IND_ELIMINADO is not 1 are
        // searched; a NULL flag also fails "!=1" and is skipped. A null name becomes the text
        // 'null' in the literal. An empty name, that of every day's menu, is no name and never
        // clashes, so each day's menu can be saved.
        String  selection           = COLUMNAS[ID_MENU ]+ "<>" + id + " and "
                +COLUMNAS[NOMBRE      ]+ "='" + nombreEscapado  + "'  and "
                +COLUMNAS[NOMBRE      ]+ "<>'' and "
                +COLUMNAS[ID_USUARIO_PROPIETARIO      ]+ "=" + this.getIdUsuarioSesion()  + " and "
                +COLUMNAS[IND_ELIMINADO]+ "!=1"
                ;

        String[] selectionArgs      = null;

        String  groupBy             = null;

        String  having              = null;

        String  orderBy             = null;

        String  limit               ="1";

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        // Any returned row is a clash; limit 1 suffices since only existence is asked.
        boolean existeRegistro = cursor.getCount() > 0;

        cursor.close();

        return existeRegistro;
    }


}
