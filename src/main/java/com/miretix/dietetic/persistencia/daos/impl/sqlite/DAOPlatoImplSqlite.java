/*
 * Maps PlatoEntity objects to and from rows of the DIE_PLATO table through a ConexionI connection,
 * using toContentValues for writes and construirEntity for reads by fixed column position. grabar
 * chooses modificar when the id already has a row and insertar otherwise, and both first reject a
 * name that another non-deleted plate of the same owner already uses. eliminar asks
 * estaSiendoUtilizado whether a non-deleted menu references the plate: if one does, the row is
 * only marked deleted through modificar, and if none does, the row is removed. The plate search
 * builds one SQL statement that sums each plate's energy from its foods and maps the rows to DTOs
 * by column label. The class keeps no per-instance state; the static COLUMNAS array and the index
 * constants fix the column order that every positional read relies on.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.negocio.dtos.ElementoParaRVPojo;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoEntity;

import java.util.ArrayList;
import java.util.List;

public class DAOPlatoImplSqlite implements DAOPlatoI {

    /**
     * Positions within COLUMNAS, and therefore within any cursor queried with getColumnas().
     * construirEntity reads by these positions, so reordering or inserting an entry in COLUMNAS
     * means renumbering these too. Index 0 is the ID_PLATO key under the alias _ID, so the key
     * appears twice in every row.
     */
    private static final int _ID = 0;
    private static final int ID_PLATO = 1;
    private static final int NOMBRE = 2;
    private static final int DESCRIPCION = 3;
    private static final int OBSERVACIONES = 4;
    private static final int ELABORADO_PARA_NUM_PERSONAS = 5;
    private static final int ID_USUARIO_PROPIETARIO = 6;
    private static final int IND_COMPARTIDO = 7;
    private static final int IND_PREDEFINIDO = 8;
    private static final int RATING = 9;
    private static final int IND_ELIMINADO = 10;

    private static String NOMBRE_TABLA = "DIE_PLATO";
    /**
     * Entry 0 is an alias expression rather than a plain column name, so only entries from index 1
     * onward are used as keys in ContentValues and in the WHERE clauses built below.
     */
    private static final String[] COLUMNAS = new String[]{
                 "ID_PLATO as _ID"
                ,"ID_PLATO"
                ,"NOMBRE"
                ,"DESCRIPCION"
                ,"OBSERVACIONES"
                ,"ELABORADO_PARA_NUM_PERSONAS"
                ,"ID_USUARIO_PROPIETARIO"
                ,"IND_COMPARTIDO"
                ,"IND_PREDEFINIDO"
                ,"RATING"
                ,"IND_ELIMINADO"
    };

    /**
     * Yields "ID_PLATO", the key column that consultar, existe, modificar and eliminar concatenate
     * with a numeric id to build their WHERE clauses.
     */
    private String getPk(){
        return COLUMNAS[ID_PLATO];
    }
    /**
     * Hands out the static array itself, so changing one of its elements would change the
     * projection of every query in this class.
     */
    public static String[] getColumnas(){
        return COLUMNAS;
    }


    /**
     * Builds the values for both insert and update. Booleans are stored as integers through
     * Utilidades.booleanToInt and read back with intToBoolean.
     */
    private ContentValues toContentValues(PlatoEntity entity) {
        ContentValues reg = new ContentValues();
        // The key is written only when _id is nonzero. A new entity with _id 0 leaves ID_PLATO
        // out, so insertar takes the id from the row id the connection returns. modificar needs
        // the key to be present to build its WHERE clause.
        if (entity.get_id() != 0) {
            reg.put(COLUMNAS[ID_PLATO], entity.getIdPlato());
        }
        reg.put(COLUMNAS[ID_USUARIO_PROPIETARIO], entity.getIdUsuarioPropietario());
        reg.put(COLUMNAS[NOMBRE], entity.getNombre());
        reg.put(COLUMNAS[DESCRIPCION], entity.getDescripcion());
        reg.put(COLUMNAS[OBSERVACIONES], entity.getObservaciones());
        reg.put(COLUMNAS[ELABORADO_PARA_NUM_PERSONAS], entity.getElaboradoParaNumPersonas());
        reg.put(COLUMNAS[IND_COMPARTIDO], Utilidades.booleanToInt(entity.isIndCompartido()));
        reg.put(COLUMNAS[IND_PREDEFINIDO], Utilidades.booleanToInt(entity.isIndPredefinido()));
        reg.put(COLUMNAS[RATING], entity.getRating());
        reg.put(COLUMNAS[IND_ELIMINADO], Utilidades.booleanToInt(entity.isIndEliminado()));

        return reg;
    }

    /**
     * Reads the cursor's current row by position, so the cursor must come from a query that used
     * getColumnas(). A null or empty cursor is only logged, and the method returns a PlatoEntity
     * that no setter here has touched instead of null.
     */
    private PlatoEntity construirEntity(Cursor cursor) throws Exception {
        PlatoEntity entity = new PlatoEntity();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // _id and idPlato both come from the ID_PLATO column at index 1, which holds the
                // same value as the _ID alias at index 0.
                entity.set_id(cursor.getInt(ID_PLATO));
                entity.setIdPlato(cursor.getInt(ID_PLATO));
                entity.setIdUsuarioPropietario(cursor.getInt(ID_USUARIO_PROPIETARIO));
                entity.setNombre(cursor.getString(NOMBRE));
                entity.setDescripcion(cursor.getString(DESCRIPCION));
                entity.setObservaciones(cursor.getString(OBSERVACIONES));
                // The stored integer is narrowed to a byte, so values outside -128..127 wrap
                // around; for example, 200 is read as -56.
                entity.setElaboradoParaNumPersonas((byte) cursor.getInt(ELABORADO_PARA_NUM_PERSONAS));
                entity.setIndCompartido(Utilidades.intToBoolean(cursor.getInt(IND_COMPARTIDO)));
                entity.setIndPredefinido(Utilidades.intToBoolean(cursor.getInt(IND_PREDEFINIDO)));
                entity.setRating(cursor.getFloat(RATING));
                entity.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(IND_ELIMINADO)));

            } catch (Exception e) {
                // A read error is logged under the not-found message and the original exception is
                // rethrown unchanged.
                Log.i(this.getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
                throw e;
            }
        } else {
            Log.i(this.getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return entity;
    }
    private List<PlatoEntity> construirListaEntity(Cursor cursor) throws Exception {

        List<PlatoEntity> lista = new ArrayList<PlatoEntity>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        lista.add(construirEntity(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
                throw e;
            }
        } else {
            Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
        }
        return lista;
    }

    /**
     * Runs before insert; modificar repeats only its name check. If another non-deleted plate of
     * the same owner already uses the name, the save stops with "1002". The plate's own id is
     * excluded, so saving it again unchanged passes.
     */
    public void validacionesBeforeInsert(ConexionI conexion, PlatoEntity entity) throws Exception {
        if (existeNombreConOtroId(conexion, entity.getNombre(), entity.getIdUsuarioPropietario(), entity.getIdPlato())) {
            throw new Exception(ConstantesDietetic.ERROR_DUPLICACION_NOMBRE);
        }

        if (estaSiendoUtilizado(conexion, entity.getIdPlato())) {
            //INSERTA UNO NUEVO !!!!!!    ESTUDIAR SI HABRIA QUE LANZAR UNA EXCEPCION !!!!!!!!
            entity.setIdPlato(ConstantesDietetic.ID_NUEVO); //asi cuando inserte, sera uno nuevo!!
        }
    }

    @Override
    public PlatoEntity insertar(ConexionI conexion, PlatoEntity entity) throws Exception {
        // Validation runs before the values are built, so any idPlato change it makes is already
        // in place when toContentValues runs.
        validacionesBeforeInsert(conexion, entity);
        ContentValues values = toContentValues(entity);
        // A null hack column means that a completely empty set of values would insert no row. Here
        // the set is never empty, because every non-key column is always put.
        String nullColumnHack = null;

        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);
        // A returned row id of -1 is treated as a failed insert: it is logged and thrown as
        // ERROR_INSERTAR_ELEMENTO.
        if (idDevuelto.longValue() == -1L) {
            //log de registro de error
            Log.e(this.getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }
        // The new row id becomes both _id and idPlato. For example, a returned 42 sets both fields
        // to 42, so the same entity can then go straight to modificar or eliminar.
        entity.set_id(idDevuelto.intValue());
        entity.setIdPlato(idDevuelto.intValue());
        return entity;
    }

    @Override
    public PlatoEntity consultar(ConexionI conexion, Integer id) throws Exception {
        PlatoEntity entity = new PlatoEntity();
        // A null or zero id skips the query and yields a fresh entity. A negative id still runs
        // the query. The id is an Integer, so it is concatenated into the SQL as digits only.
        if (id != null && id != 0) {
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = getColumnas();
            String selection = getPk() + "=" + id;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = "1";
            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            entity = construirEntity(cursor);
        }
        return entity;
    }

    @Override
    public PlatoEntity modificar(ConexionI conexion, PlatoEntity entity) throws Exception {
        // Only the name check: the id reset of validacionesBeforeInsert is for inserting, and here
        // it would leave the update without its row.
        if (existeNombreConOtroId(conexion, entity.getNombre(), entity.getIdUsuarioPropietario(), entity.getIdPlato())) {
            throw new Exception(ConstantesDietetic.ERROR_DUPLICACION_NOMBRE);
        }
        ContentValues values = toContentValues(entity);
        Integer numRegistrosModificados = -1;

        // The key is present only when the entity's _id is nonzero. Without it no update is
        // attempted, the count stays at -1, and the check below throws.
        if (values != null && values.containsKey(getPk())) {
            String whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] whereArgs = null;
            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }
        // Any count other than exactly one is an error. This includes 0, which is what happens
        // when no row has that id.
        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }
        return entity;
    }

    @Override
    public PlatoEntity eliminar(ConexionI conexion, PlatoEntity entity) throws Exception {
        PlatoEntity entityResultado;
        try{
            int numRegistrosEliminados;
            // Use by a non-deleted menu decides between a logical and a physical delete.
            boolean bEstaSiendoUtilizado = this.estaSiendoUtilizado(conexion, entity.getIdPlato());
            if(bEstaSiendoUtilizado) {
                //NO FISICO   ELIMINACION LOGICA  solo se pone eliminarlo a true
                entity.setIndEliminado(true);
                // The count is set to 1 because modificar has already thrown unless exactly one
                // row changed, so the shared check below passes on this branch.
                numRegistrosEliminados = 1;
                // The logical delete goes through modificar, so its duplicate-name check and its
                // exactly-one-row rule both apply. The returned entity carries indEliminado set to
                // true.
                entityResultado = this.modificar(conexion, entity);
            } else {
                //SI FISICO
                String whereClause = getPk() + "=" + entity.getIdPlato();
                String[] whereArgs = null;
                // A physical delete must remove exactly one row. With 0 rows, for example an id
                // that is not in the table, the check below throws ERROR_ELIMINAR_ELEMENTO.
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs);
                // After a physical delete the caller gets a blank entity back, which tells it that
                // the plate no longer exists.
                entityResultado = new PlatoEntity();
            }
            if (numRegistrosEliminados != 1) {
                throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }
            if(!bEstaSiendoUtilizado){
                entityResultado = new PlatoEntity();
            }
            return entityResultado;
        }catch (Exception e) {
            // Every failure, whether from the usage check, modificar or the delete, is logged with
            // its message and rethrown unchanged.
            Log.e(getClass().getName()+"(eliminar) ", e.getMessage());
            throw e;
        }
    }

    @Override
    public PlatoEntity grabar(ConexionI conexion, PlatoEntity entity) throws Exception {
        // existe is true only for an id greater than 0 that has a row. An idPlato of 0 therefore
        // goes to insertar, and an idPlato of 15 with an existing row goes to modificar. A
        // positive id with no row is also inserted.
        return existe(conexion,entity.getIdPlato()) ?
                modificar(conexion,entity) :
                insertar(conexion,entity);
    }


    /**
     * Fills the pojo by column label, so it fits any query that names its columns this way. A
     * label the cursor lacks leaves that field as constructed. The three id-like values are
     * narrowed to bytes.
     */
    private ElementoParaRVPojo construirElementoParaRVPojo(Cursor cursor) throws Exception{
        ElementoParaRVPojo pojo = new ElementoParaRVPojo();
        try{
            if ( cursor.getColumnIndex("_id")!= -1)
            { pojo.set_id( cursor.getInt(cursor.getColumnIndex("_id")) );
            }
            if ( cursor.getColumnIndex("id")!= -1)
            { pojo.setId( cursor.getInt(cursor.getColumnIndex("id")) );
            }
            if ( cursor.getColumnIndex("idPadre")!= -1)
            {   pojo.setIdPadre(cursor.getInt(cursor.getColumnIndex("idPadre")));
            }
            if ( cursor.getColumnIndex("nombre")!= -1)
            { pojo.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            }
            if ( cursor.getColumnIndex("cantidad")!= -1)
            { pojo.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
            }
            if ( cursor.getColumnIndex("idUnidadCantidad")!= -1)
            { pojo.setIdUnidadCantidad((byte)cursor.getInt(cursor.getColumnIndex("idUnidadCantidad")));
            }
            if ( cursor.getColumnIndex("abreviaturaUnidadCantidad")!= -1)
            { pojo.setAbreviaturaUnidadCantidad(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadCantidad")));
            }
            if ( cursor.getColumnIndex("idTipoElemento")!= -1)
            { pojo.setIdTipoElemento((byte)cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
            }
            if ( cursor.getColumnIndex("idMomentoDia")!= -1)
            { pojo.setIdMomentoDia((byte)cursor.getInt(cursor.getColumnIndex("idMomentoDia")));
            }


        }catch (Exception e){
            Log.e(this.getClass().getName()+"(construirPojoBusca) ", e.getMessage() )  ;
            throw e;
        }
        return pojo;
    }
    private List<ElementoParaRVPojo> construirListaElementoParaRVPojo(Cursor cursor) throws Exception {
        List<ElementoParaRVPojo> lista = new ArrayList<ElementoParaRVPojo>();
        if (cursor != null)  {
            try{
                if (cursor.moveToFirst()) {
                    do{
                        lista.add(construirElementoParaRVPojo(cursor));
                    }while(cursor.moveToNext());
                }
            }catch (Exception e){
                Log.e(this.getClass().getName()+"(construirLista)" , e.getMessage());
                throw e;
            }
        }
        return lista;
    }


    @Override
    public boolean existe(ConexionI conexion, Integer id) throws Exception {
        boolean bExists = false;
        // Only ids greater than 0 are looked up. Null, zero and negative ids return false without
        // querying.
        if (id != null && id > 0) {
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = getColumnas();
            String selection = getPk() + "=" + id;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = "1";
            // With limit 1 the count is either 0 or 1. The cursor is closed before the method
            // returns.
            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor.getCount() > 0) {
                bExists = true;
            } else  {
                bExists = false;
            }
            cursor.close();
        }
        return bExists;
    }

    @Override
    public boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer idUsuario, Integer id) throws Exception {
        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = getColumnas();
        // Las comillas simples se duplican para que el nombre no rompa el literal SQL
        String nombreEscapado = nombre == null ? null : nombre.replace("'", "''");
        // Matches a row with a different id, the same exact name, the same owner and IND_ELIMINADO
        // other than 1. For example, owner 3 saving plate 7 as "Sopa" finds plate 9 of owner 3
        // named "Sopa" while it is not deleted, but not once plate 9 is marked deleted. Doubling
        // the quotes turns L'olla into 'L''olla' inside the literal.
        String selection = COLUMNAS[ID_PLATO] + "!=" + id + " and " + COLUMNAS[NOMBRE] + "='" + nombreEscapado + "'  and " + COLUMNAS[ID_USUARIO_PROPIETARIO] + "=" + idUsuario +" and "+ COLUMNAS[IND_ELIMINADO] +"!=1"  ;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = "1";
        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        // The result is read before the cursor is closed, so nothing touches the cursor after
        // close.
        boolean hayRegistros = cursor.getCount() > 0;
        cursor.close();
        return hayRegistros;
    }
    private String sqlEstaSiendoUtilizado(Integer id) {
        // Counts the plate's links in DIE_PLATO_MENU, counting only links to menus whose
        // IND_ELIMINADO is not 1. Links to deleted menus therefore do not block a physical delete.
        String sql = " select count(*) as total from DIE_PLATO_MENU pm inner join DIE_MENU m on m.id_Menu = pm.id_Menu  "
                + " where (m.IND_ELIMINADO != 1)    and pm.id_Plato = " + id;
        return sql;
    }

    /**
     * Null and non-positive ids return false without a query. Otherwise the result is true only
     * when the first row has a "total" column greater than 0. A cursor without that column also
     * gives false.
     */
    public boolean estaSiendoUtilizado(ConexionI conexion, Integer id) throws Exception {
        boolean bUtilizado = false;
        if(id != null && id > 0){
            String sentencia = sqlEstaSiendoUtilizado(id);
            Cursor cursor = (Cursor) conexion.ejecutarSql(sentencia)  ;
            if(cursor != null){
                try{
                    if(cursor.moveToFirst()){
                        if ( cursor.getColumnIndex("total")!= -1)
                        {
                            if(cursor.getInt(cursor.getColumnIndex("total")) > 0) {
                                bUtilizado = true;
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e(this.getClass().getName()+"(estaSiendoUtilizado)", e.getMessage() );
                    throw e;
                }
            }
        }else{
            bUtilizado = false;
        }
        return bUtilizado;
    }


    @Override
    public List<DtoPlato_ParaBuscadorDePlatos> buscarListaDePlatosParaBuscadorPorCampo(ConexionI conexion, Integer idUsuario, String valor, String columna) throws Exception {
        List<DtoPlato_ParaBuscadorDePlatos> lista = new ArrayList<DtoPlato_ParaBuscadorDePlatos>();
        // An empty text lists every plate (like '%%'); only an empty column skips the query.
        if(!"".equals(columna) ){
            String sentencia = sqlObtenerDtoPlato_ParaBuscador(valor, columna);

            // idUsuario fills the statement's single ? placeholder, the one in the owner filter,
            // as a string argument.
            Cursor cursor =(Cursor) conexion.ejecutarSql(sentencia, new String[]{ String.valueOf(idUsuario) });
            lista = construirListaParaBuscadorPlatos(cursor);
        }

        return lista;
    }

    /**
     * Only valor is written into the statement text. Because it sits inside a LIKE pattern, any %
     * or _ it contains still acts as a wildcard after the quotes are doubled.
     */
    private String sqlObtenerDtoPlato_ParaBuscador(String valor, String columna) {
        // Las comillas simples se duplican para que el valor no rompa el literal SQL
        String valorEscapado = valor == null ? null : valor.replace("'", "''");
        // A plate's energy adds, for each of its foods, the nutrient amount per 100 units times
        // the food's amount in the plate, converted by its unit's row in DIE_UNIDAD_CONVERSION.
        // For example, 300 per 100 with 50 gr. in the plate adds 3 × 50 = 150, and with 1 uds.
        // (100) adds 300. The text matches anywhere in the name; results are sorted by name and
        // capped at CTE_LIMITE_REGISTROS rows. idTipoElemento and idMomentoDia are constants so the
        // rows fit the shared DTO mapper. As in the food search, deleted plates are left out and
        // only the user's own (the bound parameter) or shared plates are listed.
        String sql = " select _id, id_Plato, nombre, rating, aporteNutriente , abreviaturaUnidadAporteNutriente , idTipoElemento , idMomentoDia from ( " +
                "   select p.id_Plato as _id, p.id_Plato as id_Plato, p.nombre as nombre, p.rating as rating " +
                "          ,(select sum(an.cantidad/100*ap.cantidad*(select uc.conversion from DIE_UNIDAD_CONVERSION uc where uc.id_unidad_origen=ap.id_unidad)) " +
                "           from DIE_ALIMENTO_NUTRIENTE an inner join DIE_ALIMENTO_PLATO ap on ap.id_Alimento = an.id_Alimento " +
                "           where id_Nutriente="+ConstantesDietetic.CTE_ENERGIA+" and ap.id_Plato= p.id_Plato ) as aporteNutriente " +

                "          ,(select u1.abreviatura from DIE_UNIDAD u1 inner join DIE_NUTRIENTE n1 on n1.id_Unidad = u1.id_Unidad " +
                "           where n1.id_Nutriente="+ConstantesDietetic.CTE_ENERGIA+") as abreviaturaUnidadAporteNutriente " +
                "          ,"+ConstantesDietetic.PLATO+" as idTipoElemento " +
                "          ,0 as idMomentoDia "+
                "    from  DIE_PLATO p " +
                "    where p.nombre like '%"+valorEscapado+"%' " +
                "      and p.IND_ELIMINADO = 0 and (p.ID_USUARIO_PROPIETARIO = ? or p.IND_COMPARTIDO = "+ConstantesDietetic.CTE_COMPARTIDO+") " +
                "     order by p.nombre " +
                "    limit "+ConstantesDietetic.CTE_LIMITE_REGISTROS+" " +
                "    )";

        return sql;
    }

    private String sqlBuscarPlatosParaBuscador(Integer idUsuario, String valor, String columna) {
        String sql = " select _id, id_Plato, nombre, rating, id_nutriente, aporteNutriente, id_Unidad_Nutriente, abreviaturaUnidadNutriente, id_Tipo_Elemento from ( " +
                "   select p.id_Plato, p.id_Plato, p.nombre as nombre, p.rating as rating, " + ConstantesDietetic.CTE_ENERGIA + " as id_Nutriente " +
                "      ,( select SUM(an.cantidad) as total_Aporte_Energia" +
                "         from DIE_ALIMENTO_PLATO ap1 " +
                "            inner join DIE_ALIMENTO_NUTRIENTE an1 on an1.id_Plato = ap1.id_Plato" +
                "            inner join DIE_NUTRIENTE n on n1.id_nutriente = an1.id_nutriente" +
                "         where an1.id_Nutriente=an.id_Nutriente and an2.id_alimento = a.id_alimento) as aporteEnergia " +
                "      )" +
                "      ,u.ID_UNIDAD" +
                "      ,( select u.abreviatura as abreviaturaUnidadDeLaEnergia" +
                "        from DIE_NUTRIENTE n inner join DIE_UNIDAD u on u.id_unidad= n.id_unidad" +
                "        where an3.id_Nutriente="+ConstantesDietetic.CTE_ENERGIA+") as abreviaturaUnidadDeLaEnergia" +
                "      , "+ ConstantesDietetic.PLATO +" as ID_TIPO_ELEMENTO" +
                "     from DIE_PLATO" +
                "     where ((p.IND_ELIMINADO = 0) and (p.ID_USUARIO_PROPIETARIO="+ idUsuario + " or p.IND_COMPARTIDO = "+ ConstantesDietetic.CTE_COMPARTIDO +")) " +
                "          and an.id_nutriente = "+ConstantesDietetic.CTE_ENERGIA;

        if(valor != null && valor.length() > 2) {
            sql += " and " + columna + " like '%" + valor + "%'";
        }else{
            String limite = " LIMIT " + ConstantesDietetic.CTE_LIMITE_REGISTROS;
        }
        sql+= " order by a.nombre\t)";
        return sql;
    }
    /**
     * Rows are mapped in the cursor's own order, which is by name for the search query. A null
     * cursor or one with no rows gives an empty list. Each row's position is written to the error
     * log as it is read.
     */
    private List<DtoPlato_ParaBuscadorDePlatos> construirListaParaBuscadorPlatos(Cursor cursor) throws Exception {

        List<DtoPlato_ParaBuscadorDePlatos> lista = new ArrayList<DtoPlato_ParaBuscadorDePlatos>();
        if (cursor != null)  {
            try{
                if (cursor.moveToFirst()) {
                    do{
                        Integer num = cursor.getPosition();
                        Log.e(this.getClass().getName()+"(construirLista)" , num.toString());
                        lista.add(construirPojoParaBuscadorPlatos(cursor));
                    }while(cursor.moveToNext());
                }
            }catch (Exception e){
                Log.e(this.getClass().getName()+"(construirLista)" , e.getMessage());
                throw e;
            }
        }
        return lista;
    }
    /**
     * Maps by column label and skips any label the cursor lacks.
     */
    private DtoPlato_ParaBuscadorDePlatos construirPojoParaBuscadorPlatos(Cursor cursor) throws Exception{

        DtoPlato_ParaBuscadorDePlatos dto = new DtoPlato_ParaBuscadorDePlatos();
        try{

            if ( cursor.getColumnIndex("_id")!= -1)
            { dto.set_id( cursor.getInt(cursor.getColumnIndex("_id")) );
            }
            if ( cursor.getColumnIndex("id_Plato")!= -1)
            { dto.setIdPlato( cursor.getInt(cursor.getColumnIndex("id_Plato")) );
            }
            if ( cursor.getColumnIndex("nombre")!= -1)
            { dto.setNombre( cursor.getString(cursor.getColumnIndex("nombre")));
            }
            if ( cursor.getColumnIndex("rating")!= -1)
            { dto.setRating(cursor.getLong(cursor.getColumnIndex("rating")));
            }
            if ( cursor.getColumnIndex("aporteNutriente")!= -1)
            { dto.setAporteNutriente( cursor.getDouble(cursor.getColumnIndex("aporteNutriente")) );
            }
            if ( cursor.getColumnIndex("abreviaturaUnidadAporteNutriente")!= -1)
            { dto.setAbreviaturaUnidadNutriente(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadAporteNutriente")));
            }

            if ( cursor.getColumnIndex("idTipoElemento")!= -1)
            { dto.setIdTipoElemento( cursor.getInt(cursor.getColumnIndex("idTipoElemento")) );
            }
            if ( cursor.getColumnIndex("idMomentoDia")!= -1)
            { dto.setIdMomentoDia( cursor.getInt(cursor.getColumnIndex("idMomentoDia")) );
            }


        }catch (Exception e){

            Log.e(this.getClass().getName()+"(construirPojoBusca) ", e.getMessage() )  ;
            throw e;
        }
        return dto;
    }


    public ElementoParaRVPojo OLD___consultarPlatoConCantidadYUnidad(ConexionI conexion, Integer idPlato, Double cantidad, Byte idUnidad) throws Exception {


        ElementoParaRVPojo elementoParaRVPojo = new ElementoParaRVPojo();
        if(idPlato != null && idPlato > 0 && cantidad != null && (cantidad > 0.0  )
                && idUnidad != null && idUnidad > 0) {

            String sentencia = sqlConsultarPlatoConCantidadYUnidad( idPlato,  cantidad,  idUnidad);

            Cursor cursor =(Cursor) conexion.ejecutarSql(sentencia);

            elementoParaRVPojo = construirElementoParaRVPojo(cursor);
        }
        return elementoParaRVPojo;
    }
    private String sqlConsultarPlatoConCantidadYUnidad(Integer idPlato, Double cantidad, Byte idUnidad){

        //TODO esta sentencia SQL no esta acabanda
        return "select  _id, id, idPadre, nombre, cantidad, idUnidad, abreviaturaUnidad, cantidadNutriente, cantidadNutrienteTotal"
                +", abreviaturaUnidadNutriente, idTipoElemento, idMomentoDia from ("
                +"     select 100 as _id, 100 as idAlimento, p.idPlato, null as idMenu, p.nombre, 2000 as cantidad, 1 as idUnidad, 'gr' as abreviaturaUnidad, 200 as cantidadNutriente, cantidadNutrienteTotal,"
                +"    'ca' as abreviaturaUnidadNutriente, "+ConstantesDietetic.PLATO +" as idTipoElemento, 3"
                +"from DIE_PLATO"
                +"where id_Plato="+idPlato;


    }


    public ElementoParaRVPojo OLD___consultarPlatoDelMenuConCantidadYUnidad(ConexionI conexion, Integer idPlato,Integer idMenu, Double cantidad, Byte idUnidad,byte idMomento) throws Exception {


        ElementoParaRVPojo elementoParaRVPojo = new ElementoParaRVPojo();
        if(idPlato != null && idPlato > 0 && idMenu != null && idMenu > 0 && cantidad != null && (cantidad > 0.0  )
                && idUnidad != null && idUnidad > 0) {

            String sentencia = sqlConsultarPlatoDelMenuConCantidadYUnidad( idPlato, idMenu,   cantidad,  idUnidad);

            Cursor cursor =(Cursor) conexion.ejecutarSql(sentencia);

            elementoParaRVPojo = construirElementoParaRVPojo(cursor);
        }
        return elementoParaRVPojo;
    }
    private String sqlConsultarPlatoDelMenuConCantidadYUnidad(Integer idPlato,Integer idMenu, Double cantidad, Byte idUnidad){
        StringBuilder sentencia = new StringBuilder();

        if(idPlato > 0 && idMenu > 0) {
                    sentencia.append(" SELECT p.idPlato as _id, '' as idAlimento, pm.idPlato as idPlato, pm.idMenu, p.nombre, '"+cantidad+"' as cantidad,  '"+idUnidad+"' as idUnidad, ");
                    sentencia.append (" (SELECT u.abreviatura from DIE_PLATO_MENU pm INNER JOIN DIE_UNIDAD u  ON pm.idUnidad = u.idUnidad where pm.idPlato=1507) as abreviaturaUnidad, ");
                    sentencia.append (" (SELECT u22.abreviatura from DIE_UNIDAD u22 INNER JOIN DIE_NUTRIENTE n22 ON n22.idUnidad = u22.idUnidad and n22.idNutriente=4) as abreviaturaUnidadNutriente, ");
                    sentencia.append("     ( ");
                    sentencia.append(" \tSELECT sum((ap.cantidad*an.cantidad)/100) ");
                    sentencia.append("  * '"+cantidad+"' as cantidadNutriente ");
                    sentencia.append(" \tFROM DIE_PLATO p INNER JOIN DIE_ALIMENTO_PLATO ap on p.idPlato = ap.idPlato ");
                    sentencia.append(" \tINNER JOIN DIE_ALIMENTO_NUTRIENTE an on ap.idAlimento = an.idAlimento ");
                    sentencia.append(" \tINNER JOIN DIE_ALIMENTO a on ap.idAlimento = a.idAlimento ");
                    sentencia.append(" \tINNER JOIN DIE_NUTRIENTE n ON an.idNutriente = n.idNutriente");
                    sentencia.append(" \tINNER JOIN DIE_UNIDAD u ON n.idUnidad = u.idUnidad");
                    sentencia.append("  WHERE p.idPlato = "+idPlato);
                    sentencia.append("        and an.idNutriente="+ConstantesDietetic.CTE_ENERGIA+"");
                    sentencia.append(" \tgroup by p.idPlato");
                    sentencia.append(" \t) as cantidadNutrienteTotal, pm.idMomentoDia as idMomentoDia,");
                    sentencia.append("      '"+ConstantesDietetic.PLATO+"' as idTipoElemento");
                    sentencia.append(" \tFROM DIE_PLATO p INNER JOIN DIE_PLATO_MENU pm on p.idPlato = pm.idPlato");
                    sentencia.append("  WHERE pm.idMenu = "+idMenu);
                    sentencia.append("  and p.idPlato = "+idPlato);
                    sentencia.append(" \tgroup by p.idPlato");
        }

        return sentencia.toString();

    }

}
