/*
 * Stores and reads the links between foods and menus in the DIE_ALIMENTO_MENU SQLite table, each
 * link carrying a unit, a quantity and a moment of the day. Writes go through toContentValues and
 * the insert, update and delete calls of ConexionI. Plain reads project COLUMNAS and map rows by
 * position in construirEntity. The table-DTO reads instead run hand-built SQL that joins food,
 * unit, conversion and nutrient tables to work out nutrient contributions, and they map rows by
 * column alias. Updates, lookups and the single-row DTO queries find a link by its food and menu
 * ids rather than by its primary key, and the class keeps no state besides its constants.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoMenuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DAOAlimentoMenuImplSqlite implements DAOAlimentoMenuI{

	private static final Logger logger = LoggerFactory.getLogger(DAOAlimentoMenuImplSqlite.class);
	private static final String NOMBRE_TABLA = "DIE_ALIMENTO_MENU";
	/**
	 * Positions inside COLUMNAS. Plain queries pass COLUMNAS as their projection, so these same
	 * numbers are also the cursor column positions that construirEntity reads.
	 */
	private static final int ID_ALIMENTO_MENU=0;
	private static final int ID_ALIMENTO=1;
	private static final int ID_MENU=2;
	private static final int ID_UNIDAD=3;
	private static final int CANTIDAD=4;
	private static final int ID_MOMENTO_DIA=5;
	/**
	 * The order here must match the index constants above, because both toContentValues and
	 * construirEntity look columns up through them.
	 */
	private static final String[] COLUMNAS = new String[]{ "ID_ALIMENTO_MENU","ID_ALIMENTO","ID_MENU","ID_UNIDAD","CANTIDAD","ID_MOMENTO_DIA" };
	
	/**
	 * Returns the name of the first column, "ID_ALIMENTO_MENU".
	 */
	public String getPk() {
		return COLUMNAS[ID_ALIMENTO_MENU];
	}
	
	/**
	 * Returns the static array itself, not a copy, so a caller that writes into it changes the
	 * projection of every query in this class.
	 */
	public static String[] getColumnas(){
		return COLUMNAS;
	}
	
	/**
	 * The primary key is added only when the id is positive, so a new entity with id 0 leaves the
	 * key for SQLite to assign on insert. In modificar a positive id is also written into the
	 * matched row.
	 */
	private ContentValues toContentValues(AlimentoMenuEntity entity){
		ContentValues reg = new ContentValues();
		if(entity.get_id()!=0 && entity.get_id()>0){
			reg.put(COLUMNAS[ID_ALIMENTO_MENU], entity.get_id());
		}
		reg.put(COLUMNAS[ID_ALIMENTO], entity.getIdAlimento());
		reg.put(COLUMNAS[ID_MENU], entity.getIdMenu());
		reg.put(COLUMNAS[ID_UNIDAD], entity.getIdUnidad());
		reg.put(COLUMNAS[CANTIDAD], entity.getCantidad());
		reg.put(COLUMNAS[ID_MOMENTO_DIA], entity.getIdMomentoDia());
		return reg;
	}

	/**
	 * Reads by position, so the cursor must have been produced with COLUMNAS as its projection.
	 * Any failure is logged and rethrown, leaving the caller with no partly filled entity.
	 */
	private AlimentoMenuEntity construirEntity(Cursor regCursor) throws Exception{
		AlimentoMenuEntity entity = new AlimentoMenuEntity();
		try{
			entity.set_id(regCursor.getInt(ID_ALIMENTO_MENU));
			entity.setIdAlimentoMenu(regCursor.getInt(ID_ALIMENTO_MENU));
			entity.setIdAlimento(regCursor.getInt(ID_ALIMENTO));
			entity.setIdMenu(regCursor.getInt(ID_MENU));
			// Unit and moment are narrowed to byte, so a stored value above 127 wraps around; for
			// example 200 becomes -56.
			entity.setIdUnidad((byte) regCursor.getInt(ID_UNIDAD));
			entity.setCantidad(regCursor.getInt(CANTIDAD));
			entity.setIdMomentoDia((byte) regCursor.getInt(ID_MOMENTO_DIA));
		}catch(Exception ex){
			logger.error(getClass().getName() + "(construirEntity) " + ex.getMessage());
			throw  ex;
		}
		return entity;
	}
	
	/**
	 * Returns an empty list, never null, when the cursor is null or has no rows. Otherwise it maps
	 * each row in order from the first to the last.
	 */
	private List<AlimentoMenuEntity> construirListaEntity(Cursor cursor) throws Exception{
		List<AlimentoMenuEntity> lista = new ArrayList<AlimentoMenuEntity>();
		if(cursor!=null && cursor.getCount()>0) { 
			try{
				if(cursor.moveToFirst()){
					do{ 
						Integer num = cursor.getCount();
						// Logs the cursor's total row count on every pass, not the position of the
						// current row.
						Log.d(this.getClass().getName() + "(construirListaEntity) ", num.toString()); 
						lista.add(construirEntity(cursor));
					}while(cursor.moveToNext()); 
				}	
			}catch(Exception e){
				Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
				throw  e;
			}
		}else{
			Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
		}
		return lista;
	}
	
	
	
	/**
	 * Inserts the row and writes the generated key back into the same entity object, which is then
	 * returned.
	 */
	public AlimentoMenuEntity insertar(ConexionI conexion, AlimentoMenuEntity entity) throws Exception {
		ContentValues	reg	=	toContentValues(entity);
		String	nullColumnHack=null;
		Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack , reg);
		// A returned -1 is how the insert reports failure, and this is turned into an exception
		// carrying ERROR_INSERTAR_ELEMENTO.
		if(idDevuelto==-1)
		{
			Log.e(this.getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
			throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
		}else{
			// Both id fields get the new row id, so later calls that read either field see the
			// same key.
			entity.set_id(idDevuelto.intValue());
			entity.setIdAlimentoMenu(idDevuelto.intValue());
		}
		return entity;
	}

	/**
	 * Looks a link up by food and menu. It returns a new empty entity, never null, when either id
	 * is null or no row matches.
	 */
	@Override
	public AlimentoMenuEntity consultar(ConexionI conexion, Integer idAlimento, Integer idMenu) throws Exception {
		AlimentoMenuEntity entity = new AlimentoMenuEntity();
		if(idAlimento!=null && idMenu!=null){
			boolean distinct=true;
			String table=NOMBRE_TABLA;
			String[] columns=COLUMNAS;
			StringBuilder filtro = new StringBuilder();
			// The ids are written straight into the filter; for example idAlimento 3 and idMenu 5
			// give "ID_ALIMENTO=3 and ID_MENU=5".
			filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
			filtro.append(" and ");
			filtro.append(COLUMNAS[ID_MENU]).append("=").append(idMenu);
			String selection=filtro.toString();
			String[] selectionArgs=null;
			String groupBy=null;
			String having=null;
			String orderBy=null;
			String limit=null;
			Cursor cursor;
			cursor = (Cursor)conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			// Only the first matching row is mapped, even if several rows share the pair.
			if(cursor.moveToFirst()){
				entity = construirEntity(cursor);
			}
		}
		return entity;
	}

	/**
	 * Updates the row or rows that match the entity's food and menu ids. It returns the same
	 * entity, unchanged, when exactly one row was affected.
	 */
	@Override
	public AlimentoMenuEntity modificar(ConexionI conexion, AlimentoMenuEntity entity) throws Exception	{
		ContentValues reg = toContentValues(entity);
		Integer numRegistrosModificados = -1;
		// toContentValues always puts both id keys, so this guard holds for any entity it builds.
		// If it failed, the count would stay -1 and the check below would throw.
		if(reg!=null && reg.containsKey(COLUMNAS[ID_ALIMENTO]) && reg.containsKey(COLUMNAS[ID_MENU])){
			int idAlimento = reg.getAsInteger(COLUMNAS[ID_ALIMENTO]);
			int idMenu = reg.getAsInteger(COLUMNAS[ID_MENU]);
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
			filtro.append(" and ");
			filtro.append(COLUMNAS[ID_MENU]).append("=").append(idMenu);
			String	whereClause=filtro.toString();
			String[] whereArgs=null;
			numRegistrosModificados= conexion.modificar(NOMBRE_TABLA, reg, whereClause, whereArgs);	
		}
		// Any count other than 1 throws: a count of 0 means no row had the pair, and a count of 2
		// means two rows shared it.
		if(numRegistrosModificados != 1){
			throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
		}
		return entity;
	}

	/**
	 * With the flag fixed to true, the row is not deleted. modificar rewrites it with the entity's
	 * values, and the stored row is then read back and returned.
	 */
	@Override
	public AlimentoMenuEntity eliminar(ConexionI conexion, AlimentoMenuEntity entity) throws Exception {
		boolean bEstaSiendoUtilizado=true;
		try{
			int numRegistrosEliminados;
			AlimentoMenuEntity eliminado;
			if(bEstaSiendoUtilizado)	{
				numRegistrosEliminados = 1;
				// modificar throws on its own unless exactly one row changed, so the hard-coded
				// count of 1 only lets the shared check below pass.
				eliminado=modificar(conexion, entity);
			} else	{
				String	table=NOMBRE_TABLA;
				StringBuilder filtro = new StringBuilder();
				filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(entity.getIdAlimento());
				filtro.append(" and ");
				filtro.append(COLUMNAS[ID_MENU]).append("=").append(entity.getIdMenu());
				String whereClause=filtro.toString();
				String[] whereArgs=null;
				numRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
				eliminado=new AlimentoMenuEntity();
			}
			if(numRegistrosEliminados != 1)	{
				throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
			}
			AlimentoMenuEntity retorno;
			if(bEstaSiendoUtilizado){
				// modificar returns the entity it was given, so this re-reads the row by the
				// caller's own food and menu ids.
				retorno= consultar(conexion, eliminado.getIdAlimento(), eliminado.getIdMenu());
			}else{
				retorno=new AlimentoMenuEntity();
			}
			return	retorno;
		}catch(Exception excepcion){
			// Errors from the update or the re-read are logged and rethrown unchanged.
			logger.error(getClass().getName() + "(eliminar) " +excepcion.getMessage());
			throw excepcion;
		}
	}

	/**
	 * Reports whether at least one row links the food to the menu.
	 */
	@Override
	public boolean existeAlimentoEnMenu(ConexionI conexion, Integer idAlimento, Integer idMenu) throws Exception {
		boolean distinct=true;
		String table=NOMBRE_TABLA ;
		String[] columns=COLUMNAS;
		StringBuilder filtro = new StringBuilder();
		// A null id is written as "ID_ALIMENTO=null". No row satisfies that SQL comparison, so the
		// method returns false.
		filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
		filtro.append(" and ");
		filtro.append(COLUMNAS[ID_MENU]).append("=").append(idMenu);
		String selection=filtro.toString();
		String[] selectionArgs=null;
		String	groupBy=null;
		String	having=null;
		String	orderBy=null;
		String	limit=null;
		Cursor cursor;
		cursor= (Cursor)conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		boolean existe = cursor.getCount()>0;
		// The cursor is closed here because only its count was needed.
		cursor.close();
		return existe;
	}

	/**
	 * Lists a menu's links, optionally limited to one moment of the day.
	 */
	@Override
	public List<AlimentoMenuEntity> consultarListaAlimentoMenuPorIdMenu(ConexionI conexion, int idMenu, Byte idMomentoDia) throws Exception {
		List<AlimentoMenuEntity> lista = new ArrayList<AlimentoMenuEntity>();
		// A menu id of 0 returns an empty list without running any query.
		if(idMenu!=0){
			boolean	distinct=true;
			String[] columns=COLUMNAS;
			String table=NOMBRE_TABLA;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_MENU]).append("=").append(idMenu);
			// Only a positive moment narrows the filter. For example, menu 5 with moment 2 gives
			// "ID_MENU=5 and ID_MOMENTO_DIA=2", while a null or 0 moment gives every moment of the
			// menu.
			if(idMomentoDia!=null && idMomentoDia > 0){
				filtro.append(" and ");
				filtro.append(COLUMNAS[ID_MOMENTO_DIA]).append("=").append(idMomentoDia);
			}
			String selection=filtro.toString();
			String[] selectionArgs = null;
			String groupBy=null;
			String having=null;
			String orderBy=null;
			String limit=null;
			Cursor cursor;
			cursor = (Cursor)conexion.consultar( distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			lista = construirListaEntity(cursor);
		}
		return lista;
	}

	/**
	 * Maps every row to a DTO in order. A null or empty cursor yields an empty list, with nothing
	 * logged.
	 */
	private List<DtoAlimentoMenu_ParaTablaMenu> construirListaDtoAlimentoMenu_ParaTablaMenu(Cursor cursor) throws Exception{
		List<DtoAlimentoMenu_ParaTablaMenu> lista = new ArrayList<DtoAlimentoMenu_ParaTablaMenu>();
		if(cursor!=null){
			try{
				if(cursor.moveToFirst()){
					do{
						lista.add(construirDtoAlimentoMenu_ParaTablaMenu(cursor));
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw  e;
			}
		}
		return lista;
	}
	
	/**
	 * Every field is looked up by its alias and set only when the cursor has that column, so the
	 * same mapper serves queries with different projections.
	 */
	private DtoAlimentoMenu_ParaTablaMenu construirDtoAlimentoMenu_ParaTablaMenu(Cursor cursor) throws Exception{
		DtoAlimentoMenu_ParaTablaMenu bean = new DtoAlimentoMenu_ParaTablaMenu();
		try{
			// Both _id and idAlimentoMenu come from the same id_Alimento_Menu column.
			if((cursor.getColumnIndex("id_Alimento_Menu"))!=-1){
				bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Alimento_Menu")));
			}
			if((cursor.getColumnIndex("id_Alimento_Menu"))!=-1){
				bean.setIdAlimentoMenu(cursor.getInt(cursor.getColumnIndex("id_Alimento_Menu")));
			}
			if((cursor.getColumnIndex("id_Alimento"))!=-1){
				bean.setIdAlimento(cursor.getInt(cursor.getColumnIndex("id_Alimento")));
			}
			if((cursor.getColumnIndex("id_Menu"))!=-1){
				bean.setIdMenu(cursor.getInt(cursor.getColumnIndex("id_Menu")));
			}
			// Here the quantity is read as a double, unlike construirEntity, which reads it with
			// getInt.
			if((cursor.getColumnIndex("cantidad"))!=-1){
				bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
			}
			if((cursor.getColumnIndex("id_Unidad"))!=-1){
				bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
			}
			if((cursor.getColumnIndex("nombre"))!=-1){
				bean.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
			}
			if((cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad"))!=-1){
				bean.setAbreviaturaUnidadDeLaCantidad(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad")));
			}
			if((cursor.getColumnIndex("idTipoElemento"))!=-1){
				bean.setIdTipoElemento((byte) cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
			}
			if((cursor.getColumnIndex("aporteProteinas"))!=-1){
				bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
			}
			if((cursor.getColumnIndex("aporteHidratos"))!=-1){
				bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
			}
			if((cursor.getColumnIndex("aporteGrasa"))!=-1){
				bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
			}
			if((cursor.getColumnIndex("aporteEnergia"))!=-1){
				bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
			}
			if((cursor.getColumnIndex("abreviaturaUnidadAporteEnergia"))!=-1){
				bean.setAbreviaturaUnidadAporteEnergia(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadAporteEnergia")));
			}
			if((cursor.getColumnIndex("id_Momento_Dia"))!=-1){
				bean.setIdMomentoDia((byte) cursor.getInt(cursor.getColumnIndex("id_Momento_Dia")));
			}
			// This comes after nombre has been read, so the deleted-food mask can be appended to
			// the name already set. The mask is added only when the flag is true and the name is
			// longer than LONGITUD_MINIMA_NOMBRE.
			if((cursor.getColumnIndex("ind_Eliminado"))!=-1){
				bean.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(cursor.getColumnIndex("ind_Eliminado"))));
				if(bean.getIndEliminado() && bean.getNombre()!=null && bean.getNombre().length()>ConstantesDietetic.LONGITUD_MINIMA_NOMBRE){
					bean.setNombre(bean.getNombre().concat(ConstantesDietetic.CTE_MASCARA_ELIMINADO_PARA_NOMBRE));
				}
			}
		}catch(Exception e){
			Log.e(this.getClass().getName() + "(construirBeanBusca) ", e.getMessage());
			throw  e;
		}
		return bean;
	}
	
	/**
	 * Walks every row but keeps only the last DTO; for example, three rows return the third. A
	 * null or empty cursor returns a blank DTO.
	 */
	private DtoAlimentoMenu_ParaTablaMenu construirDtoAlimentoMenu_ParaTablaMenuDesdeCursor(Cursor cursor) throws Exception{
		DtoAlimentoMenu_ParaTablaMenu dto = new DtoAlimentoMenu_ParaTablaMenu();
		if(cursor!=null){
			try{
				if(cursor.moveToFirst()){
					do{
						dto = construirDtoAlimentoMenu_ParaTablaMenu(cursor);
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw  e;
			}
		}
		return dto;
	}
	
	/**
	 * Runs the menu query and maps each result row to a table DTO.
	 */
	@Override
	public List<DtoAlimentoMenu_ParaTablaMenu> obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(ConexionI conexion , Integer idMenu, Byte idMomentoDia) throws Exception {
		String sql = sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(idMenu, idMomentoDia);
		// The moment is bound as the only argument exactly when the SQL builder added its "?"
		// placeholder. Both use the same positive-moment test, and they must stay in step so the
		// placeholders and arguments match.
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString(), idMomentoDia!=null && idMomentoDia > 0 ? new String[]{idMomentoDia.toString()} : null);
		List<DtoAlimentoMenu_ParaTablaMenu> resp = construirListaDtoAlimentoMenu_ParaTablaMenu(cursor);
		return resp;
	}

	/**
	 * The nutrient figures are taken per 100 units: nutrient amount / 100 * menu quantity * the
	 * conversion factor of the row's unit. For example, 12.5 / 100 * 200 * 1 gives 25. A food with
	 * no row for a nutrient gets a null subquery result for that column. A positive idMomentoDia
	 * keeps only that moment's rows; the caller binds it as the query's parameter.
	 */
	private String sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(Integer idMenu, Byte idMomentoDia) {
		// Inner joins leave out menu rows whose food or unit has no matching row. Inside each
		// nutrient subquery the alias u1 refers to DIE_UNIDAD_CONVERSION, not to the outer unit
		// join. The menu id is concatenated into the text, and the outer select only re-lists the
		// inner aliases.
		String sql =	" select id_Alimento_Menu, id_Alimento, id_Menu, cantidad, id_Unidad, nombre, abreviaturaUnidadDeLaCantidad," +
				"    idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado " +
				" from " +
				"    ( " +
				"    select am.id_Alimento_Menu as id_Alimento_Menu, am.id_Alimento as id_Alimento, am.id_Menu as id_Menu, am.cantidad as cantidad, am.id_Unidad as id_Unidad," +
					"       a.nombre as nombre, u1.abreviatura as abreviaturaUnidadDeLaCantidad, '1' as idTipoElemento," +
					"       (select (an.cantidad/100*(am.cantidad* ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=am.id_unidad ) )) from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ConstantesDietetic.CTE_PROTEINAS+" and an.id_alimento = am.id_Alimento) as aporteProteinas," +
					"       (select (an.cantidad/100*(am.cantidad* ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=am.id_unidad ) )) from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ConstantesDietetic.CTE_HIDRATOS+" and an.id_alimento = am.id_Alimento) as aporteHidratos," +
					"       (select (an.cantidad/100*(am.cantidad* ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=am.id_unidad ) )) from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ConstantesDietetic.CTE_GRASAS+" and an.id_alimento = am.id_Alimento) as aporteGrasa," +
					"       (select (an.cantidad/100*(am.cantidad* ( select u1.conversion from DIE_UNIDAD_CONVERSION u1 where u1.id_unidad_origen=am.id_unidad ) )) from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ConstantesDietetic.CTE_ENERGIA+" and an.id_alimento = am.id_Alimento) as aporteEnergia," +
					"       (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
					"            inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente " +
					"          inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad" +
					"        where an.id_Nutriente="+ConstantesDietetic.CTE_ENERGIA +
					"         and an.id_alimento = am.id_Alimento " +
					"          and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia," +
					"       am.id_Momento_Dia as id_Momento_Dia," +
					"       a.ind_eliminado as ind_Eliminado " +
					"   from DIE_ALIMENTO_MENU am inner join DIE_ALIMENTO a on a.id_Alimento=am.id_Alimento" +
					"        inner join DIE_UNIDAD u1 on u1.id_Unidad=am.id_Unidad" +
					"    where am.id_Menu = "+idMenu+" "+					
					(idMomentoDia!=null && idMomentoDia > 0 ? "      and am.id_Momento_Dia = ? " : "")+
				")";
		
		return sql;
	}
	
	/**
	 * Builds one table DTO for a food, menu, quantity and unit given by the caller. Every value is
	 * concatenated into the SQL, so no arguments are bound.
	 */
	@Override
	public DtoAlimentoMenu_ParaTablaMenu obtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(ConexionI conexion, Integer idAlimento, Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo ) throws Exception {
		String sql = sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(idAlimento, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		// When several rows come back, the last one is kept; when none do, a blank DTO is
		// returned.
		DtoAlimentoMenu_ParaTablaMenu resp = construirDtoAlimentoMenu_ParaTablaMenuDesdeCursor(cursor);
		return resp;
	}

	/**
	 * Quantity, unit, ids and moment are taken from the arguments rather than from stored rows. A
	 * null Byte or Double is concatenated as the SQL literal null.
	 */
	private String sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(Integer idAlimento, Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) {
		// The converted quantity is computed in Java and placed in the SQL as a quoted literal,
		// which SQLite turns back into a number during the multiplication. For example, 12.5 / 100
		// * '150.0' gives 18.75.
		Double cantidadConvertida = Utilidades.cantidadConvertida(cantidad, idUnidad);

		String sql=null;
		// For a negative menu id, a row comes back only if DIE_ALIMENTO_MENU already links this
		// food to that menu id. The unit join uses the idUnidad argument, not the stored unit.
		if (idMenu<0) {
			sql =	" select id_Alimento_Menu, id_Alimento, id_Menu, cantidad, id_Unidad, nombre, abreviaturaUnidadDeLaCantidad," +
					"    idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado " +
					" from " +
					"    ( " +
					"    select null as id_Alimento_Menu, "+ idAlimento + " as id_Alimento, " + idMenu + "  as id_Menu, " + cantidad + " as cantidad, " + idUnidad +" as id_Unidad," +
					"       a.nombre as nombre, u1.abreviatura as abreviaturaUnidadDeLaCantidad, '1' as idTipoElemento," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_PROTEINAS + " and an.id_alimento = am.id_Alimento) as aporteProteinas," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_HIDRATOS  + " and an.id_alimento = am.id_Alimento) as aporteHidratos," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_GRASAS   + " and an.id_alimento = am.id_Alimento) as aporteGrasa," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_ENERGIA  + " and an.id_alimento = am.id_Alimento) as aporteEnergia," +
					"       (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
					"            inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente " +
					"          inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad" +
					"        where an.id_Nutriente="+ ConstantesDietetic.CTE_ENERGIA   +
					"         and an.id_alimento = am.id_Alimento " +
					"          and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia," +
					"       "+idMomentoDia+" as id_Momento_Dia," +
					"       a.ind_Eliminado as ind_Eliminado" +
					"    from DIE_ALIMENTO_MENU am " +
					"         inner join DIE_ALIMENTO a on a.id_Alimento = am.id_Alimento " +
					"         inner join DIE_UNIDAD u1 on u1.id_Unidad="+idUnidad+ "" +
					"    where a.id_Alimento = " + idAlimento + " and am.id_menu = " + idMenu +
					" )";
		} else {
			// For a menu id of zero or more, the food and unit tables are listed side by side and
			// filtered to one food and one unit. That gives one row when both exist, whether or
			// not the food is in the menu, unless the iModo 3 join below applies.
			sql =	" select id_Alimento_Menu, id_Alimento, id_Menu, cantidad, id_Unidad, nombre, abreviaturaUnidadDeLaCantidad," +
					"    idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado " +
					" from " +
					"    ( " +
					"    select null as id_Alimento_Menu, "+ idAlimento + " as id_Alimento, " + idMenu + "  as id_Menu, " + cantidad + " as cantidad, " + idUnidad +" as id_Unidad," +
					"       a.nombre as nombre, u1.abreviatura as abreviaturaUnidadDeLaCantidad, '1' as idTipoElemento," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_PROTEINAS + " and an.id_alimento = a.id_Alimento) as aporteProteinas," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_HIDRATOS  + " and an.id_alimento = a.id_Alimento) as aporteHidratos," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_GRASAS   + " and an.id_alimento = a.id_Alimento) as aporteGrasa," +
					"       (select (an.cantidad/100* '"+ cantidadConvertida +"') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ ConstantesDietetic.CTE_ENERGIA  + " and an.id_alimento = a.id_Alimento) as aporteEnergia," +
					"       (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an " +
					"            inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente " +
					"          inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad" +
					"        where an.id_Nutriente="+ ConstantesDietetic.CTE_ENERGIA   +
					"         and an.id_alimento = a.id_Alimento " +
					"          and n.id_Unidad = u2.id_Unidad) as abreviaturaUnidadAporteEnergia," + 
					"         " + idMomentoDia + " as id_Momento_Dia,"+
					"         a.ind_Eliminado as ind_Eliminado";
			sql += "    from ";
			// iModo 3: the food already belongs to the menu, so it is joined with DIE_ALIMENTO_MENU
			if (idMenu>0 && iModo==3) {
				sql +=	"      DIE_ALIMENTO_MENU am inner join DIE_ALIMENTO a on a.id_Alimento = am.id_Alimento, ";
			} else {
				sql += "      DIE_ALIMENTO a, ";
			}

			sql +=  "        DIE_UNIDAD u1" +
					"    where a.id_Alimento = " + idAlimento +
					"         and u1.id_Unidad="+idUnidad;
		
			// This must use the same test as the FROM choice above, because the alias am exists
			// only when DIE_ALIMENTO_MENU was joined.
			if (idMenu>0 && iModo==3) {
				sql += "      and am.id_menu = " + idMenu;
			}
		
			sql += 		" )";
		}
		return sql;
	}
	
	/**
	 * Maps every row to a generic table DTO in order. A null or empty cursor yields an empty list.
	 */
	private List<DtoElemento_ParaTabla> construirListaDtoElemento_ParaTabla(Cursor cursor) throws Exception{
		List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();
		if(cursor!=null){
			try{
				if(cursor.moveToFirst()){
					do{
						lista.add(construirDtoElemento_ParaTabla(cursor));
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw  e;
			}
		}
		return lista;
	}
	
	/**
	 * Maps the food id to idElemento and the menu id to idElementoPadre, so the generic table DTO
	 * can hold a food inside a menu. The moment is looked up under the alias id_Momento_Dia, the
	 * name both the idMenu and the cantidad_unidad queries use.
	 */
	private DtoElemento_ParaTabla construirDtoElemento_ParaTabla(Cursor cursor) throws Exception{
		DtoElemento_ParaTabla bean = new DtoElemento_ParaTabla();
		try{
			if(cursor.getColumnIndex("id_Alimento_Menu") !=-1){
				bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Alimento_Menu")));
			}
			if(cursor.getColumnIndex("id_Alimento") !=-1){
				bean.setIdElemento(cursor.getInt(cursor.getColumnIndex("id_Alimento")));
			}
			if(cursor.getColumnIndex("id_Menu") !=-1){
				bean.setIdElementoPadre(cursor.getInt(cursor.getColumnIndex("id_Menu")));
			}
			if(cursor.getColumnIndex("cantidad") !=-1){
				bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
			}
			if(cursor.getColumnIndex("id_Unidad") !=-1){
				bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
			}
			if(cursor.getColumnIndex("nombre") !=-1){
				bean.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
			}
			if(cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad") !=-1){
				bean.setAbreviaturaUnidadDeLaCantidad(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad")));
			}
			if(cursor.getColumnIndex("idTipoElemento") !=-1){
				bean.setIdTipoElemento((byte) cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
			}
			if(cursor.getColumnIndex("aporteProteinas") !=-1){
				bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
			}
			if(cursor.getColumnIndex("aporteHidratos") !=-1){
				bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
			}
			if(cursor.getColumnIndex("aporteGrasa") !=-1){
				bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
			}
			if(cursor.getColumnIndex("aporteEnergia") !=-1){
				bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
			}
			if(cursor.getColumnIndex("abreviaturaUnidadAporteEnergia") !=-1){
				bean.setAbreviaturaUnidadAporteEnergia(cursor.getString(cursor.getColumnIndex("abreviaturaUnidadAporteEnergia")));
			}
			if(cursor.getColumnIndex("id_Momento_Dia") !=-1){
				bean.setIdMomentoDia((byte) cursor.getInt(cursor.getColumnIndex("id_Momento_Dia")));
			}
			if(cursor.getColumnIndex("ind_Eliminado") !=-1){
				bean.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(cursor.getColumnIndex("ind_Eliminado"))));
				if(bean.getIndEliminado() && bean.getNombre()!=null && bean.getNombre().length()>ConstantesDietetic.LONGITUD_MINIMA_NOMBRE){
					bean.setNombre(bean.getNombre().concat(ConstantesDietetic.CTE_MASCARA_ELIMINADO_PARA_NOMBRE));
				}
			}
		}catch(Exception e){
			Log.e(this.getClass().getName() + "(construirBeanBusca) ", e.getMessage());
			throw  e;
		}
		return bean;
	}
	
	/**
	 * Keeps only the last row's DTO, or a blank DTO when the cursor is null or empty.
	 */
	private DtoElemento_ParaTabla construirDtoElemento_ParaTablaDesdeCursor(Cursor cursor) throws Exception{
		DtoElemento_ParaTabla dto = new DtoElemento_ParaTabla();
		if(cursor!=null){
			try{
				if(cursor.moveToFirst()){
					do{
						dto = construirDtoElemento_ParaTabla(cursor);
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw  e;
			}
		}
		return dto;
	}
	
	/**
	 * Uses the same SQL and the same moment binding as the AlimentoMenu list, and maps each row to
	 * the generic DTO instead.
	 */
	@Override
	public List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(ConexionI conexion , Integer idMenu, Byte idMomentoDia) throws Exception {
		String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_idMenu(idMenu, idMomentoDia);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString(), idMomentoDia!=null && idMomentoDia > 0 ? new String[]{idMomentoDia.toString()} : null);
		List<DtoElemento_ParaTabla> resp = construirListaDtoElemento_ParaTabla(cursor);
		return resp;
	}

	/**
	 * Both DTO families share a single query, so any change to its aliases affects both mappers.
	 */
	private String sqlObtenerDtoElemento_ParaTabla_pasandole_idMenu(Integer idMenu, Byte idMomentoDia) {
		return sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(idMenu, idMomentoDia);
	}
	
	/**
	 * Builds one generic table DTO from the same single-row query as the AlimentoMenu variant.
	 */
	@Override
	public DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(ConexionI conexion, Integer idAlimento, Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception {
		String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(idAlimento, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		DtoElemento_ParaTabla resp = construirDtoElemento_ParaTablaDesdeCursor(cursor);
		return resp;
	}

	/**
	 * Delegates, so iModo and a negative menu id select the same branches described in the shared
	 * builder.
	 */
	private String sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(Integer idAlimento, Integer idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) {
		return sqlObtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(idAlimento, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
	}

	/**
	 * Deletes a menu's links, either all of them or those of one moment, and returns how many rows
	 * were removed.
	 */
	@Override
	public long eliminarTodosLosAlimentosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia)	throws Exception {
		int iNumRegistrosEliminados;
		try{
			String table = NOMBRE_TABLA;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_MENU]).append(" = ").append(idMenu);
			// Any non-zero moment narrows the delete, including a negative one, whereas
			// consultarListaAlimentoMenuPorIdMenu only narrows for positive moments. For example,
			// menu 5 with moment 0 gives "ID_MENU = 5" and removes every moment.
			if(idMomentoDia!=null && idMomentoDia.byteValue()!=0){
				filtro.append(" and ");
				filtro.append(COLUMNAS[ID_MOMENTO_DIA]).append("=").append(idMomentoDia);
			}
			String whereClause=filtro.toString();
			String[] whereArgs=null;
			iNumRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
		}catch(Exception e){
			throw e;
		}
		return iNumRegistrosEliminados;
	}


	/**
	 * Rows are chosen by menu and, when idMomentoDia is non-null and non-zero, also by moment,
	 * and only those whose food is not in strIds ("4, 7") are deleted, as the callers
	 * ...QueNoEstanEnLaLista ask. The number of deleted rows is returned.
	 */
	@Override
	public long eliminarListaIds(ConexionI conexion, Integer idMenu, Byte idMomentoDia, String strIds) throws Exception {
		// The count from the delete is widened to long for the return value.
		int iNumRegistrosEliminados;
		try{
			String table = NOMBRE_TABLA;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_MENU]).append(" = ").append(idMenu);
			if(idMomentoDia!=null && idMomentoDia.byteValue()!=0){
				filtro.append(" and ");
				filtro.append(COLUMNAS[ID_MOMENTO_DIA]).append("=").append(idMomentoDia);
			}
			// The list is split on a comma followed by any number of spaces, so "4, 7" becomes the
			// arguments "4" and "7". A null strIds throws NullPointerException here, before
			// anything is deleted.
			String[] whereArgs=strIds.split(", *");
			// One placeholder is added for each split id, so two ids produce "ID_ALIMENTO not in
			// (?,?)" and the arguments bind in the same order.
			filtro.append(" and ").append(COLUMNAS[ID_ALIMENTO]).append(" not in (").append(TextUtils.join(",", Collections.nCopies(whereArgs.length, "?"))).append(")");
			String whereClause=filtro.toString();
			iNumRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
		}catch(Exception e){
			throw e;
		}
		return iNumRegistrosEliminados;
	}

}
