/*
 * Maps rows of the DIE_ALIMENTO table to and from AlimentoEntity objects over a ConexionI
 * connection, and builds the result list for the food finder. Writes go through grabar, which
 * picks modificar or insertar depending on whether the key already exists. Both first reject a
 * non-deleted food with the same name for the same owner. Deletion removes unused foods and only
 * flags those referenced by a menu or plate. The COLUMNAS projection and its index constants are
 * shared by every cursor reader here, and selections are built as literal SQL strings with no
 * selection arguments.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoEntity;

import java.util.ArrayList;
import java.util.List;

public class DAOAlimentoImplSqlite implements DAOAlimentoI {

    private static final String NOMBRE_TABLA = "DIE_ALIMENTO";
    /**
     * Each index constant is the position of its column in COLUMNAS. Because COLUMNAS is passed as
     * the query projection, the same number is the cursor column index, so reordering one without
     * the other misreads rows.
     */
    private static final int _ID = 0;
    private static final int ID_ALIMENTO = 1;
    private static final int NOMBRE = 2;
    private static final int DESCRIPCION = 3;
    private static final int ID_USUARIO_PROPIETARIO = 4;
    private static final int IND_COMPARTIDO = 5;
    private static final int IND_PREDEFINIDO = 6;
    private static final int RATING = 7;
    private static final int IND_ELIMINADO = 8;

    /**
     * The key is the plain ID_ALIMENTO entry at index 1, not the aliased entry at index 0, so it
     * can be used directly in where clauses and as a ContentValues key.
     */
    private String getPk() {
        return COLUMNAS[ID_ALIMENTO];
    }

    /**
     * Entry 0 exposes the key a second time under the alias _ID. Entries 1 to 8 are real column
     * names and double as the ContentValues keys in toContentValues.
     */
    private static final String[] COLUMNAS = new String[]{
            "ID_ALIMENTO as _ID",
            "ID_ALIMENTO",
            "NOMBRE",
            "DESCRIPCION",
            "ID_USUARIO_PROPIETARIO",
            "IND_COMPARTIDO",
            "IND_PREDEFINIDO",
            "RATING",
            "IND_ELIMINADO",
    };

    /**
     * Returns the array itself, the same one used as the projection of every query in this class.
     */
    public static String[] getColumnas() {
        return COLUMNAS;
    }

    /**
     * Builds the values used for both insert and update, turning the booleans into integers with
     * Utilidades.booleanToInt. When get_id() is 0 the key is left out, so an insert does not set
     * it and modificar finds no key and fails.
     */
    private ContentValues toContentValues(AlimentoEntity reg) {
        ContentValues values = new ContentValues();
        // la clave solo se incluye si el registro ya tiene identificador.
        if(reg.get_id() != 0) {
            values.put(COLUMNAS[ID_ALIMENTO], reg.getIdAlimento());
        }
        values.put(COLUMNAS[ID_USUARIO_PROPIETARIO], reg.getIdUsuarioPropietario());
        values.put(COLUMNAS[NOMBRE], reg.getNombre());
        values.put(COLUMNAS[DESCRIPCION], reg.getDescripcion());
        values.put(COLUMNAS[IND_COMPARTIDO], Utilidades.booleanToInt(reg.isIndCompartido()));
        values.put(COLUMNAS[IND_PREDEFINIDO], Utilidades.booleanToInt(reg.isIndPredefinido()));
        values.put(COLUMNAS[RATING], reg.getRating());
        values.put(COLUMNAS[IND_ELIMINADO], Utilidades.booleanToInt(reg.isIndEliminado()));
        return values;
    }

    /**
     * Reads the row at the cursor's present position without moving it, so the caller decides
     * which row is read. A null or empty cursor gives a blank entity and only an info log. A read
     * error is logged and rethrown. Both _id and idAlimento come from the ID_ALIMENTO column.
     */
    private AlimentoEntity construirEntity(final Cursor c)throws Exception{
        AlimentoEntity bean = new AlimentoEntity();
        if (c != null && c.getCount() > 0) {
            try {
                bean.set_id(c.getInt(ID_ALIMENTO));
                bean.setIdAlimento(c.getInt(ID_ALIMENTO));
                bean.setIdUsuarioPropietario(c.getInt(ID_USUARIO_PROPIETARIO));
                bean.setNombre(c.getString(NOMBRE));
                bean.setDescripcion(c.getString(DESCRIPCION));
                bean.setIndCompartido(Utilidades.intToBoolean(c.getInt(IND_COMPARTIDO)));
                bean.setIndPredefinido(Utilidades.intToBoolean(c.getInt(IND_PREDEFINIDO)));
                bean.setRating(c.getFloat(RATING));
                bean.setIndEliminado(Utilidades.intToBoolean(c.getInt(IND_ELIMINADO)));
            }
            catch (Exception e){
                Log.e(getClass().getName() + "(construirEntity) ", e.getMessage());
                throw e;
            }
        }
        else{
            Log.i(getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return bean;
    }

    /**
     * Walks every row from the first and converts each one through construirEntity. A null or
     * empty cursor gives an empty list, never null.
     */
    private List<AlimentoEntity> construirListaEntity(final Cursor c)throws Exception{
        List<AlimentoEntity> lista = new ArrayList<AlimentoEntity>();

        if (c != null && c.getCount() > 0) {
            try {
                if (c != null && c.moveToFirst()) {
                    do {
                        Integer valor = c.getCount();
                        Log.d(getClass().getName() + "(construirListaEntity) ", valor.toString());
                        lista.add(construirEntity(c));
                    } while (c.moveToNext());
                }
            }
            catch (Exception e){
                Log.e(getClass().getName() + "(construirListaEntity) ", e.getMessage());
                throw e;
            }
        }
        else{
            Log.i(getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
        }
        return lista;
    }

    /**
     * Each field is set only when its column exists in the cursor, so a query returning a subset
     * of the search columns still maps, and missing fields keep their defaults. Lookups use the
     * aliases produced by crearSentenciaBuscarAlimentosParaBuscador.
     */
    private DtoAlimento_ParaBuscadorDeAlimentos construirPojoParaBuscadorAlimentos(final Cursor i_cursor)throws Exception{
        DtoAlimento_ParaBuscadorDeAlimentos bean = new DtoAlimento_ParaBuscadorDeAlimentos();
        try{
            if(i_cursor.getColumnIndex("_id") != -1)
                bean.set_id(i_cursor.getInt(i_cursor.getColumnIndex("_id")));
            if(i_cursor.getColumnIndex("id_Alimento") != -1)
                bean.setIdAlimento(i_cursor.getInt(i_cursor.getColumnIndex("id_Alimento")));
            if(i_cursor.getColumnIndex("nombre") != -1)
                bean.setNombre(i_cursor.getString(i_cursor.getColumnIndex("nombre")));
            if(i_cursor.getColumnIndex("rating") != -1)
                bean.setRating(i_cursor.getLong(i_cursor.getColumnIndex("rating")));
            if(i_cursor.getColumnIndex("id_nutriente") != -1)
                bean.setIdNutriente((byte) i_cursor.getInt(i_cursor.getColumnIndex("id_nutriente")));
            if(i_cursor.getColumnIndex("aporteNutriente") != -1)
                bean.setAporteNutriente(i_cursor.getDouble(i_cursor.getColumnIndex("aporteNutriente")));
            if(i_cursor.getColumnIndex("id_Unidad_Nutriente") != -1)
                bean.setIdUnidadNutriente((byte) i_cursor.getInt(i_cursor.getColumnIndex("id_Unidad_Nutriente")));
            if(i_cursor.getColumnIndex("abreviaturaUnidadNutriente") != -1)
                bean.setAbreviaturaUnidadNutriente(i_cursor.getString(i_cursor.getColumnIndex("abreviaturaUnidadNutriente")));
            if(i_cursor.getColumnIndex("id_Tipo_Elemento") != -1)
                bean.setIdTipoElemento(i_cursor.getInt(i_cursor.getColumnIndex("id_Tipo_Elemento")));
        }
        catch (Exception e){
            Log.e(getClass().getName() + "(construirPojoBusca) ", e.getMessage());
            throw e;
        }
        return bean;
    }

    /**
     * Unlike construirListaEntity, only a null cursor is checked. An empty cursor fails
     * moveToFirst and still yields an empty list.
     */
    private List<DtoAlimento_ParaBuscadorDeAlimentos> construirListaParaBuscadorAlimentos(final Cursor c)throws Exception{
        List<DtoAlimento_ParaBuscadorDeAlimentos> lista = new ArrayList<DtoAlimento_ParaBuscadorDeAlimentos>();

        if (c != null) {

            try {
                if(c.moveToFirst()){
                    do{
                        Integer valor = c.getCount();
                        Log.e(getClass().getName() + "(construirLista)", valor.toString());
                        lista.add(construirPojoParaBuscadorAlimentos(c));
                    } while (c.moveToNext());
                }

            }
            catch (Exception e){
                Log.e(getClass().getName() + "(construirLista)", e.getMessage());
                throw e;
            }
        }
        return lista;
    }


    /**
     * Método para validar que no exista otro alimento con el mismo nombre para el mismo usuario.
     *
     * @param i_entity
     * @throws Exception
     */
    public void validacionesBeforeInsert(ConexionI i_conexion, final AlimentoEntity i_entity)throws Exception{

        //comprobar si existe un alimento con el mismo nombre y para el mismo usuario (excepto para el propio registro)
        //R- si existe mostrar mensaje.
        if(existeNombreConOtroId(i_conexion, i_entity.getNombre(), i_entity.getIdUsuarioPropietario(), i_entity.getIdAlimento())){
            // Passing the entity's own idAlimento excludes that row, so an update that keeps the
            // same name is not reported as a duplicate.
            throw new Exception(ConstantesDietetic.ERROR_DUPLICACION_NOMBRE);
        }

    }

    /**
     * Validates the name, then inserts. On success it writes the returned row id into both _id and
     * idAlimento of the same entity object it returns. A result of -1 from the connection is
     * treated as failure and raised as an exception.
     */
    @Override
    public AlimentoEntity insertar(ConexionI i_conexion, final AlimentoEntity i_entity)throws Exception {
        //Validaciones
        validacionesBeforeInsert(i_conexion, i_entity);

        ContentValues values = toContentValues(i_entity);
        Long valorDevuelto = i_conexion.insertar(NOMBRE_TABLA, null, values);
        if(valorDevuelto == -1){
            Log.e(getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }
        else{
            i_entity.set_id(valorDevuelto.intValue());
            i_entity.setIdAlimento(valorDevuelto.intValue());
        }
        return i_entity;
    }

    /**
     * A null or 0 id returns a new entity carrying that id, without querying. Otherwise the key
     * goes straight into the selection, limited to one row; for example, id 7 gives ID_ALIMENTO=7.
     */
    @Override
    public AlimentoEntity consultar(ConexionI i_conexion, final Integer i_idAlimento)throws Exception {
        AlimentoEntity reg = new AlimentoEntity();

        if (i_idAlimento == null || i_idAlimento == 0 ){
            reg.set_id(i_idAlimento);
            reg.setIdAlimento(i_idAlimento);
        }
        else{
            boolean i_distinct = true;
            String i_tabla = NOMBRE_TABLA;
            String[] i_columns = COLUMNAS;
            String i_selection = getPk() + "=" + i_idAlimento;
            String[] i_selectionArgs = null;
            String i_groupBy = null;
            String i_having = null;
            String i_orderBy = null;
            String i_limit = "1";
            Cursor c = (Cursor)i_conexion.consultar(i_distinct, i_tabla, i_columns, i_selection, i_selectionArgs, i_groupBy, i_having, i_orderBy, i_limit);
            reg = construirEntity(c);
        }
        return reg;
    }

    /**
     * Runs the same name check as insertar, then updates the row whose key is in the
     * ContentValues. If the key was left out because get_id() is 0, or the update touches any
     * number of rows other than exactly one, an exception is thrown.
     */
    @Override
    public AlimentoEntity modificar(ConexionI i_conexion, final AlimentoEntity i_entity) throws Exception{

        //Validaciones
        validacionesBeforeInsert(i_conexion, i_entity);

        // Generar los ContentValues para actualizar el registro.
        ContentValues values = toContentValues(i_entity);

        // Stays -1 when no key is present, which forces the failure below.
        Integer valorDevuelto = -1;
        if(values != null && values.containsKey(getPk())){
            String i_whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] i_whereArgs = null;

            valorDevuelto = i_conexion.modificar(NOMBRE_TABLA, values, i_whereClause, i_whereArgs);
        }

        if(valorDevuelto != 1){
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }
        return i_entity;
    }

    /**
     * Foods referenced by any menu or plate are only flagged IND_ELIMINADO through modificar,
     * which keeps those references valid; all others are deleted outright. The soft path returns
     * the updated entity and the hard path a new blank one. Any failure, including a delete count
     * other than 1, is logged and rethrown.
     */
    @Override
    public AlimentoEntity eliminar(ConexionI i_conexion, final AlimentoEntity i_entity)throws Exception {
        AlimentoEntity reg = new AlimentoEntity();
        int valorDevuelto = -1;
        try{
            //Primero comprobar si el registro está siendo utilizado en un menú o en un plato.
            //SI está siendo utilizado no se podrá borrar el registro por lo que se debe actualizar el campo indEliminado para marcarlo
            //como eliminado.
            boolean bEstaSiendoUtilizado = estaSiendoUtilizado(i_conexion, i_entity.getIdAlimento());
            if (bEstaSiendoUtilizado){
                //actualizar el registro con el indicador de eliminado.
                i_entity.setIndEliminado(true);
                // Set before calling modificar because modificar throws itself when the update
                // fails, so reaching the check below means the update succeeded.
                valorDevuelto = 1;
                reg = modificar(i_conexion, i_entity);
            }
            else {
                String valorWhere = getPk() + "=" + i_entity.getIdAlimento();
                String[] whereArgs = null;
                valorDevuelto = i_conexion.eliminar(NOMBRE_TABLA, valorWhere, whereArgs);
                reg = new AlimentoEntity();
            }
            if (valorDevuelto != 1){
                throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }
        }
        catch (Exception e){
            Log.e(getClass().getName() + "(eliminar) ", e.getMessage());
            throw e;
        }
        return reg;
    }

    /**
     * comprobar si el valor existe, en caso de existir hace un update sino realiza un insert
     * @param i_conexion
     * @param i_entity
     * @return
     * @throws Exception
     */
    @Override
    public AlimentoEntity grabar(ConexionI i_conexion, final AlimentoEntity i_entity)throws Exception {
        // Example: an entity with idAlimento 0 fails existe at once and is inserted. One with
        // idAlimento 7 that is found in the table is updated instead. Either way it passes the
        // same name check.
        return (existe(i_conexion, i_entity.getIdAlimento())) ? modificar(i_conexion, i_entity) : insertar(i_conexion, i_entity);
    }

    /**
     * Only positive ids are looked up; null, 0 or a negative id returns false without a query. The
     * cursor is closed after counting.
     */
    @Override
    public boolean existe(ConexionI i_conexion, final Integer i_id)throws Exception {
        boolean bExists = false;
        if (i_id != null && i_id > 0){
            boolean i_distinct = true;
            String i_tabla = NOMBRE_TABLA;
            String[] i_columns = COLUMNAS;
            String i_selection = getPk() + "=" + i_id;
            String[] i_selectionArgs = null;
            String i_groupBy = null;
            String i_having = null;
            String i_orderBy = null;
            String i_limit = "1";

            Cursor c = (Cursor)i_conexion.consultar(i_distinct, i_tabla, i_columns, i_selection, i_selectionArgs, i_groupBy, i_having, i_orderBy, i_limit);
            bExists = (c.getCount() > 0);
            c.close();
        }
        return bExists;
    }

    /**
     * Consultar si existe otro alimento no eliminado del mismo usuario con el mismo nombre.
     * @return
     */
    @Override
    public boolean existeNombreConOtroId(ConexionI i_conexion, final String i_nombre, final Integer i_idUsuario, final Integer i_id)throws Exception {

        // Matches rows with a different key but the same name and owner that are not flagged
        // deleted, so soft-deleted foods do not block reuse of a name.
        boolean distinct = true;
        String tabla = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        // se escapan las comillas simples del nombre para no romper la sentencia
        String nombreSql = (i_nombre == null) ? null : i_nombre.replace("'", "''");
        // Example: nombre pan d'avena, user 3 and id 7 give ID_ALIMENTO!=7 and NOMBRE='pan
        // d''avena'  and ID_USUARIO_PROPIETARIO=3 and IND_ELIMINADO=0.
        String selection = COLUMNAS[ID_ALIMENTO] + "!=" + i_id + " and " + COLUMNAS[NOMBRE] + "='" + nombreSql + "'  and "  + COLUMNAS[ID_USUARIO_PROPIETARIO] + "=" + i_idUsuario + " and " + COLUMNAS[IND_ELIMINADO] + "=0";
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = "1";

        Cursor c = (Cursor)i_conexion.consultar(distinct, tabla, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        boolean result = (c.getCount() > 0);
        c.close();

        return result;
    }


    /**
     * Two scalar subqueries each count one kind of reference. Each is joined to DIE_MENU or
     * DIE_PLATO, so only links to existing menus and plates count. Their cross join is a single
     * row whose total is the sum; for example, 2 menu links and 0 plate links give total 2.
     */
    private String sqlEstaSiendoUtilizado(final Integer idAlimento){
        String sentencia = " select (num_1 + num_2) as total "
                           + "from "
                           + "    (select count(*) as num_1 "
                           + "    from DIE_ALIMENTO_MENU am inner join DIE_MENU m on m.id_Menu = am.id_Menu "
                           + "    where am.id_Alimento = " + idAlimento + " ), "
                           + "(select count(*) as num_2 "
                           + " from DIE_ALIMENTO_PLATO ap inner join DIE_PLATO p on p.id_Plato = ap.id_Plato "
                           + " where ap.id_Alimento = " + idAlimento + " )";
        return sentencia;
    }

    /**
     * Consultar si el alimento está siendo utilizado en algún menú o plato, por lo que no podría ser eliminado.
     * @param idAlimento
     * @return
     */
    public boolean estaSiendoUtilizado(ConexionI i_conexion, final Integer idAlimento)throws Exception {

        boolean bUtilizado = false;
        // Null or non-positive ids count as unused without a query. Only the first row's total is
        // read, and a cursor without a total column leaves the result false.
        if(idAlimento != null && idAlimento > 0){
            String sentencia = sqlEstaSiendoUtilizado(idAlimento);
            Cursor c = (Cursor)i_conexion.ejecutarSql(sentencia);
            if(c != null){
                try{
                    if(c.moveToFirst()) {
                        if(c.getColumnIndex("total") != -1)
                            bUtilizado = (c.getInt(c.getColumnIndex("total")) > 0);
                    }
                }
                catch (Exception e){
                    Log.e(getClass().getName() + "(construirLista)", e.getMessage());
                    throw e;
                }
            }
        }
        else {
            bUtilizado = false;
        }
        return bUtilizado;
    }


    /**
     * Method que devuelve la lista de Alimentos para el buscador de alimentos.
     * @param valor texto que contendrá la columna.
     * @param columna columna por la que se filtra.
     * @return Lista de DtoAlimento_ParaBuscadorDeAlimentos con el aporte energético de cada alimento.
     */
    @Override
    public List<DtoAlimento_ParaBuscadorDeAlimentos> buscarListaDeAlimentosParaBuscadorPorCampo(ConexionI i_conexion, final Integer i_idUsuario, final String valor, final String columna) throws Exception {

        // An empty column name returns an empty list without querying.
        List<DtoAlimento_ParaBuscadorDeAlimentos> lista = new ArrayList<DtoAlimento_ParaBuscadorDeAlimentos>();

        if (!"".equals(columna)) {
            String sentencia = crearSentenciaBuscarAlimentosParaBuscador(i_idUsuario, valor, columna);
            // The raw cursor is mapped through construirListaParaBuscadorAlimentos, where a null
            // cursor also yields an empty list.
            Cursor c = (Cursor)i_conexion.ejecutarSql(sentencia);
            lista = construirListaParaBuscadorAlimentos(c);
        }
        return lista;
    }

    private String crearSentenciaBuscarAlimentosParaBuscador(final Integer i_idUsuario, final String i_valor, final String i_columna){
        // The inner query joins each food to its nutrient rows and keeps only the energy nutrient,
        // CTE_ENERGIA. It drops foods that are flagged deleted or are neither owned by the user
        // nor shared. Correlated subqueries add that nutrient's amount, unit id and unit
        // abbreviation, and each row is tagged with ConstantesDietetic.ALIMENTO as its element
        // type. Because the join is inner, a food with no energy row is absent from the result.
        String sentencia = " select _id, id_Alimento, nombre, rating, id_nutriente, aporteNutriente, id_Unidad_Nutriente, abreviaturaUnidadNutriente, id_Tipo_Elemento " +
                " from ( " +
                "       select a.id_Alimento as _id, a.id_Alimento, a.nombre, a.rating as rating  " +
                "          , an.id_nutriente " +
                "          ,( select an.cantidad as aporteNutriente " +
                "               from DIE_ALIMENTO_NUTRIENTE an2 " +
                "                 inner join DIE_NUTRIENTE n on n.id_nutriente=an2.id_nutriente " +
                "               where an2.id_Nutriente=an.id_Nutriente and an2.id_alimento = a.id_alimento) as aporteNutriente " +
                "          ,( select u.id_Unidad as idUnidadDeLaEnergia " +
                "               from DIE_ALIMENTO_NUTRIENTE an3 " +
                "                 inner join DIE_NUTRIENTE n on n.id_nutriente=an3.id_nutriente " +
                "                inner join DIE_UNIDAD u on u.id_unidad= n.id_unidad " +
                "               where an3.id_Nutriente=an.id_Nutriente and an3.id_alimento = a.id_alimento) as id_Unidad_Nutriente " +
                "          ,( select u.abreviatura as abreviaturaUnidadDeLaEnergia " +
                "               from DIE_ALIMENTO_NUTRIENTE an3 " +
                "                 inner join DIE_NUTRIENTE n on n.id_nutriente=an3.id_nutriente " +
                "                inner join DIE_UNIDAD u on u.id_unidad= n.id_unidad " +
                "               where an3.id_Nutriente=an.id_Nutriente and an3.id_alimento = a.id_alimento) as abreviaturaUnidadNutriente " +
                "          ," + ConstantesDietetic.ALIMENTO + " as id_Tipo_Elemento " +
                "     from DIE_ALIMENTO a inner join DIE_ALIMENTO_NUTRIENTE an on an.id_alimento = a.id_alimento " +
                "    where ((a.IND_ELIMINADO = 0) " +
                "            and (a.ID_USUARIO_PROPIETARIO=" + i_idUsuario + " or a.IND_COMPARTIDO = " + ConstantesDietetic.CTE_COMPARTIDO + ")) " +
                "          and an.id_nutriente = " + ConstantesDietetic.CTE_ENERGIA + " ";
        // Text of three or more characters filters the given column with a contains match and no
        // row limit. Shorter or null text lists foods by name, up to CTE_LIMITE_REGISTROS rows.
        // Example: ar gives the limited list, while arr adds like '%arr%'.
        if (i_valor != null && i_valor.length()>2){
            // se escapan las comillas simples del texto buscado
            sentencia +=  " and " + i_columna + " like '%" + i_valor.replace("'", "''") + "%'" + " order by a.nombre ";
        }
        else{
            // en SQLite el ORDER BY debe ir antes del LIMIT
            sentencia +=  " order by a.nombre LIMIT " + ConstantesDietetic.CTE_LIMITE_REGISTROS;
        }

        // Closes the parenthesis opened after the outer from, so the filter and ordering appended
        // above stay inside the subquery.
        sentencia += "\t)";
        return sentencia;
    }

}
