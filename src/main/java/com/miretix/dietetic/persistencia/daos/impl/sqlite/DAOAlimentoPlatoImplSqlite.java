/*
 * Stores and reads the food-on-plate rows of table DIE_ALIMENTO_PLATO, each a food id, a plate id,
 * a unit id and a quantity, through a ConexionI connection. Writes go through toContentValues and
 * the connection's insert, update and delete calls. Rows are picked by the food and plate id pair
 * rather than by the key column. Entity reads request COLUMNAS and map cursor columns by position,
 * so the array order and the index constants must agree. Table views come from hand-written SQL
 * run with ejecutarSql, which adds the food name, unit abbreviations and nutrient amounts; the
 * rows are then mapped by column name into two DTO types that share the same queries.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoPlato_ParaTablaPlato;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoPlatoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoPlatoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DAOAlimentoPlatoImplSqlite implements DAOAlimentoPlatoI 
{

	/**
	 * Used only by construirEntity; the other methods log through android.util.Log.
	 */
	private static final Logger 	logger = LoggerFactory.getLogger(DAOAlimentoPlatoImplSqlite.class);	
	private static final String 	NOMBRE_TABLA = "DIE_ALIMENTO_PLATO";

	/**
	 * Each index is both a position in COLUMNAS and the cursor column read by construirEntity.
	 * This works because every entity query asks for COLUMNAS in this same order; reordering the
	 * array without the indexes would swap fields.
	 */
	private	static final int ID_ALIMENTO_PLATO 			= 0;
	private 	static final int ID_ALIMENTO 				= 1;
	private	static final int ID_PLATO 					= 2;
	private 	static final int ID_UNIDAD 					= 3;
	private 	static final int CANTIDAD 					= 4;


    /**
     * Column names as written to ContentValues and requested by the entity queries.
     */
    private static final String[] COLUMNAS = { "ID_ALIMENTO_PLATO", "ID_ALIMENTO", "ID_PLATO", "ID_UNIDAD", "CANTIDAD"};

	/**
	 * The key column name, taken from the first entry of COLUMNAS.
	 */
	public  String getPk()
	{
		return COLUMNAS[ID_ALIMENTO_PLATO];
	}

	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the columns every later query of this class requests.
	 */
	public static String[] getColumnas() 
	{
		return COLUMNAS;
	}
	
	/**
	 * Builds the column values for insertar and modificar. The food, plate, unit and quantity are
	 * always put, which is why modificar's containsKey check always passes; the key column is put
	 * only for a positive id.
	 */
	private ContentValues toContentValues (AlimentoPlatoEntity entity)
	{
		ContentValues reg;

		reg = new ContentValues();
		// An id of 0 or below leaves ID_ALIMENTO_PLATO out, so an insert does not write the key
		// and insertar takes it from the returned row id. A positive id, for example 12, is
		// written as 12, on update as well.
		if (entity.get_id() != 0)
		{
			if (entity.get_id() > 0)
			{
				reg.put (COLUMNAS[ID_ALIMENTO_PLATO], entity.get_id());
			}
		}
		reg.put (COLUMNAS[ID_ALIMENTO],	 		entity.getIdAlimento());
		reg.put (COLUMNAS[ID_PLATO],	 		entity.getIdPlato());
		reg.put (COLUMNAS[ID_UNIDAD], 			entity.getIdUnidad());
		reg.put (COLUMNAS[CANTIDAD], 			entity.getCantidad());
		return reg;
	}

	/**
	 * Reads the row the cursor is on into a new entity, so the caller must already have moved the
	 * cursor onto a row. Any read error is logged and rethrown.
	 */
	private AlimentoPlatoEntity construirEntity (Cursor cursor) throws Exception 
	{

		AlimentoPlatoEntity entity;
		
		entity = new AlimentoPlatoEntity();

		try 
		{
			// The key column fills both _id and idAlimentoPlato, so the two always hold the same
			// value after a read.
			entity.set_id(cursor.getInt(ID_ALIMENTO_PLATO));

			entity.setIdAlimentoPlato(cursor.getInt(ID_ALIMENTO_PLATO));
			entity.setIdAlimento(cursor.getInt(ID_ALIMENTO));
			entity.setIdPlato(cursor.getInt(ID_PLATO));
			// The unit id is narrowed to byte, so a stored value above 127 wraps; for example 200
			// becomes -56.
			entity.setIdUnidad((byte) cursor.getInt(ID_UNIDAD));
			entity.setCantidad(cursor.getDouble(CANTIDAD));
		} 
		catch (Exception e) 
		{
			logger.error(getClass().getName(), "(construirEntity) " + e.getMessage());
			throw e;
		}
		return entity;
	}

	/**
	 * Turns every row of the cursor into an entity, in cursor order. A null or empty cursor gives
	 * an empty list and an info log instead of an exception. A failure on any row is logged and
	 * rethrown, and the rows read so far are lost.
	 */
	private List<AlimentoPlatoEntity> construirListaEntity(Cursor cursor) throws Exception 
	{
		List<AlimentoPlatoEntity> lista = new ArrayList<AlimentoPlatoEntity>();
		if (cursor != null && cursor.getCount() > 0) 
		{
			try 
			{
				if (cursor != null && cursor.moveToFirst()) 
				{
					do 
					{
						// The count is the same on every pass and is only logged.
						Integer num = cursor.getCount();
						Log.d(this.getClass().getName() + "(construirListaEntity) " , num.toString());
					    lista.add(construirEntity(cursor));
					}
					while (cursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
				throw e;
			}
		}
		else
		{
			Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
		}
		return lista;
	}

	
	/**
	 * Inserts the entity and writes the returned row id into both id fields of the same object,
	 * which is also the return value.
	 */
	@Override
	public AlimentoPlatoEntity insertar(
			ConexionI conexion, 
			AlimentoPlatoEntity entity) throws Exception 
	{
		ContentValues reg        = toContentValues(entity);
		// No null-column hack is needed because the values always hold at least the four data
		// columns.
		String        nullColumnHack    = null;
        Long          idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, reg);
        // A result of -1 from the connection is treated as a failed insert: it is logged and
        // thrown before the ids are touched, so the entity keeps its old ids.
        if (idDevuelto == -1)
        {
              Log.e(getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
              throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }
        entity.set_id(idDevuelto.intValue());
		
		entity.setIdAlimentoPlato(idDevuelto.intValue());
        
		return entity;
	}

	/**
	 * Returns the row for one food on one plate. With either id null it skips the query and
	 * returns a new, empty entity.
	 */
	@Override
	public AlimentoPlatoEntity consultar(
			ConexionI conexion, 
			Integer idAlimento,
			Integer idPlato) throws Exception 
	{
		AlimentoPlatoEntity	entity;
		Cursor 			cursor;
		
		entity = new AlimentoPlatoEntity();
		if (idAlimento == null || idPlato == null)
		{
			return entity;
		}
		
		StringBuilder sdWhere = new StringBuilder();

		boolean        distinct      = true;
		String         table         = NOMBRE_TABLA; 
		String[]       columns       = COLUMNAS;
		String         selection     = null;
		String[]       selectionArgs = null;
		String         groupBy       = null;
		String         having        = null;
		String         orderBy       = null;
		String         limit         = null;
		
		// The ids are written into the text, giving for example ID_ALIMENTO=5 and ID_PLATO=9, so
		// selectionArgs stays null.
		sdWhere.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
		sdWhere.append(" and ");
		sdWhere.append(COLUMNAS[ID_PLATO]).append("=").append(idPlato);
		selection = sdWhere.toString();
		cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, 
				                             selectionArgs, groupBy, having, orderBy, limit);
		// Only the first row is read, and the result of moveToFirst is not checked, so callers are
		// expected to ask only for a pair that exists; existe can check that first.
		cursor.moveToFirst();
		entity = construirEntity(cursor);
       
		return entity;
	}

	/**
	 * Updates every row with the entity's food and plate ids to the entity's values and returns
	 * the same entity. Exactly one changed row counts as success. 0 rows, for example when the
	 * pair is not stored, or 2 rows both raise ERROR_MODIFICAR_ELEMENTO.
	 */
	@Override
	public AlimentoPlatoEntity modificar(
			ConexionI conexion, 
			AlimentoPlatoEntity entity) throws Exception 
	{
        ContentValues reg = toContentValues(entity);
        
        // Starts at -1 so that, if the update is not run, the count check below fails.
        Integer numRegistrosModificados = -1;
		if (reg != null &&
				reg.containsKey(COLUMNAS[ID_ALIMENTO]) && reg.containsKey(COLUMNAS[ID_PLATO]))
		{
			StringBuilder sdWhere = new StringBuilder();
	        String        table         = NOMBRE_TABLA; 
	        String        where         = null;
	        String[]      whereArgs     = null;
			sdWhere.append(COLUMNAS[ID_ALIMENTO]).append("=").append(entity.getIdAlimento());
			sdWhere.append(" and ");
			sdWhere.append(COLUMNAS[ID_PLATO]).append("=").append(entity.getIdPlato());
			where = sdWhere.toString();
	        numRegistrosModificados = conexion.modificar(table, reg, where, whereArgs);
		}
        if (numRegistrosModificados != 1)
        {
              throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }
        return entity;

	}

	/**
	 * bEstaSiendoUtilizado is set to true and not changed, so this method runs the first branch.
	 * That branch rewrites the row through modificar, sets the count to 1 so the check passes, and
	 * returns the row read back by consultar. The other branch deletes by food and plate ids and
	 * returns an empty entity.
	 */
	@Override
	public AlimentoPlatoEntity eliminar(
			ConexionI 			conexion, 
			AlimentoPlatoEntity entity) throws Exception 
	{
		boolean	bEstaSiendoUtilizado = true;

		try
		{

			String 	table    = null;
			String 	where    = null;
			String[]	whereArgs = null;
			
			int 	numRegistrosEliminados ;
			StringBuilder	sdWhere;
			
			AlimentoPlatoEntity entityModificada, entityConsultada;			
			
			if (bEstaSiendoUtilizado == true)
			{
				numRegistrosEliminados = 1;
				entityModificada = modificar(conexion, entity);
			}
			else
			{
				
				table    = NOMBRE_TABLA; 
				sdWhere = new StringBuilder();
				sdWhere.append(COLUMNAS[ID_ALIMENTO]).append("=").append(entity.getIdAlimento());
				sdWhere.append(" and ");
				sdWhere.append(COLUMNAS[ID_PLATO]).append("=").append(entity.getIdPlato());
				where = sdWhere.toString();
		        // Deletes every row for the pair; anything but exactly one deleted row raises
		        // ERROR_ELIMINAR_ELEMENTO below.
		        numRegistrosEliminados = conexion.eliminar(table, where, whereArgs);			
		        entityModificada = new AlimentoPlatoEntity();
			}
	        if (numRegistrosEliminados != 1)
	        {
	              throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
	        }
	        if (bEstaSiendoUtilizado == true)
	        {
	        	// Reads the row back using the ids of the entity that modificar returned, which is
	        	// the same object passed in, so the caller gets the stored values.
	        	entityConsultada = consultar(conexion,
			        				         entityModificada.getIdAlimento(),
			        				         entityModificada.getIdPlato());
	        }
	        else
	        {
	        	entityConsultada = new AlimentoPlatoEntity();
	        }
	        
			return entityConsultada;
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Reports whether at least one row matches the food and plate pair, and closes the cursor it
	 * opened. A null id is written as the text null, and ID_ALIMENTO=null is never true in SQL, so
	 * the method returns false in that case.
	 */
	@Override
	public boolean existe(
			ConexionI conexion, 
			Integer idAlimento,
			Integer idPlato) throws Exception 
	{
		boolean 	hayRegistros;
		Cursor 	cursor;
		
		boolean        distinct      = true;
		String         table         = NOMBRE_TABLA; 
		String[]       columns       = COLUMNAS;
		String         selection     = null;
		String[]       selectionArgs = null;
		String         groupBy       = null;
		String         having        = null;
		String         orderBy       = null;
		String         limit         = null;
		
		StringBuilder sdWhere = new StringBuilder();		
		sdWhere.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
		sdWhere.append(" and "); 
		sdWhere.append(COLUMNAS[ID_PLATO]).append("=").append(idPlato);
		selection = sdWhere.toString();
		cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, 
			                                 selectionArgs, groupBy, having, orderBy, limit);
		hayRegistros = cursor.getCount() > 0;
		cursor.close();
		return hayRegistros;
	}



	/**
	 * Lists all entity rows of one plate. A plate id of 0 returns an empty list without querying.
	 */
	@Override
	public  List<AlimentoPlatoEntity> consultarListaAlimentoPlatoPorIdPlato(
			ConexionI conexion, 
			int idPlato) throws Exception 
	{
		List<AlimentoPlatoEntity> lista;
		
		lista = new ArrayList<AlimentoPlatoEntity>();
		if (idPlato != 0)
		{	
			Cursor	cursor;

			boolean        distinct      = true;
			String         table         = NOMBRE_TABLA; 
			String[]       columns       = COLUMNAS;
			String         selection     = null;
			String[]       selectionArgs = null;
			String         groupBy       = null;
			String         having        = null;
			String         orderBy       = null;
			String         limit         = null;
			
			// Gives for example ID_PLATO=12.
			selection = COLUMNAS[ID_PLATO] + "=" + idPlato;
			cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, 
					                             selectionArgs, groupBy, having, orderBy, limit);
			lista = construirListaEntity(cursor);
		}
		return lista;
	}

	/**
	 * Same row-by-row walk as construirListaEntity, but each row is mapped by column name into a
	 * plate table DTO. A null or empty cursor gives an empty list.
	 */
	private List<DtoAlimentoPlato_ParaTablaPlato> construirListaDtoAlimentoPlato_ParaTablaPlato(Cursor cursor) throws Exception 
	{
		List<DtoAlimentoPlato_ParaTablaPlato> lista = new ArrayList<DtoAlimentoPlato_ParaTablaPlato>();

		if (cursor != null && cursor.getCount() > 0) 
		{
			try 
			{
				if (cursor.moveToFirst()) 
				{
					do 
					{
						Integer num = cursor.getCount();
						Log.d(this.getClass().getName() + "(construirListaEntity) " , num.toString());
					    lista.add(construirDtoAlimentoPlato_ParaTablaPlato(cursor));
					}
					while (cursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
				throw e;
			}
		}
		else
		{
			Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
		}
		return lista;
	}

    /**
     * Fills a plate table DTO from the current row by column name, so it works with any query that
     * uses the aliases built in the SQL methods below. A column missing from the cursor is skipped
     * and leaves that field at the DTO's default.
     */
    private DtoAlimentoPlato_ParaTablaPlato construirDtoAlimentoPlato_ParaTablaPlato(Cursor cursor) throws Exception {
        DtoAlimentoPlato_ParaTablaPlato bean = new DtoAlimentoPlato_ParaTablaPlato();

        try {
            // id_Alimento_Plato fills both _id and idAlimentoPlato.
            if (cursor.getColumnIndex("id_Alimento_Plato") != -1) {
                bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Alimento_Plato")));
            }
            if (cursor.getColumnIndex("id_Alimento_Plato") != -1) {
                bean.setIdAlimentoPlato(cursor.getInt(cursor.getColumnIndex("id_Alimento_Plato")));
            }
            if (cursor.getColumnIndex("id_Alimento") != -1) {
                bean.setIdAlimento(cursor.getInt(cursor.getColumnIndex("id_Alimento")));
            }
            if (cursor.getColumnIndex("id_Plato") != -1) {
                bean.setIdPlato(cursor.getInt(cursor.getColumnIndex("id_Plato")));
            }
            if (cursor.getColumnIndex("cantidad") != -1) {
                bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
            }
            if (cursor.getColumnIndex("id_Unidad") != -1) {
                bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
            }
            // The food name is read before ind_Eliminado because the deleted marker below is
            // appended to it.
            if (cursor.getColumnIndex("nombreAlimento") != -1) {
                bean.setNombreAlimento(cursor.getString(cursor.getColumnIndex("nombreAlimento")));
		    }	
		    if (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad") != -1){
                bean.setAbreviaturaUnidadDeLaCantidad(cursor.getString
		                             (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad")));
		    }	
		    if (cursor.getColumnIndex("idTipoElemento") != -1) {
                bean.setIdTipoElemento((byte) cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
		    }	 
		    
		    if (cursor.getColumnIndex("aporteProteinas") != -1){
                bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
		    }
		    if (cursor.getColumnIndex("aporteHidratos") != -1){
                bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
		    }
		    if (cursor.getColumnIndex("aporteGrasa") != -1){
                bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
		    }
		    if (cursor.getColumnIndex("aporteEnergia") != -1){
                bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
		    }
		    if (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia") != -1){
                bean.setAbreviaturaUnidadAporteEnergia(cursor.getString
		                               (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia")));
            }
            if (cursor.getColumnIndex("id_Momento_Dia") != -1) {
                bean.setIdMomentoDia((byte) cursor.getInt(cursor.getColumnIndex("id_Momento_Dia")));
		    }	
		    if (cursor.getColumnIndex("ind_Eliminado") != -1) {
                bean.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(cursor.getColumnIndex("ind_Eliminado"))));
				// For a food flagged as deleted, CTE_MASCARA_ELIMINADO_PARA_NOMBRE is appended to
				// its name only when the name is non-null and longer than LONGITUD_MINIMA_NOMBRE;
				// shorter names are left as they are.
				if (bean.getIndEliminado() && bean.getNombreAlimento() != null && 
						   ( bean.getNombreAlimento().length() > ConstantesDietetic.LONGITUD_MINIMA_NOMBRE))
				{
					bean.setNombreAlimento(bean.getNombreAlimento().concat(ConstantesDietetic.CTE_MASCARA_ELIMINADO_PARA_NOMBRE));
				}
		    }
        } catch (Exception e) {
            Log.e(this.getClass().getName() + "(construirBeanBusca) ", e.getMessage());
            throw e;
        }
        return bean;
    }

	
	/**
	 * Walks every row and keeps the DTO of the last one, so with several rows the earlier ones are
	 * dropped. A null or empty cursor gives a new, empty DTO.
	 */
	private DtoAlimentoPlato_ParaTablaPlato construirDtoAlimentoPlato_ParaTablaPlatoDesdeCursor(Cursor cursor) 
			throws Exception 
	{
		DtoAlimentoPlato_ParaTablaPlato dto = new DtoAlimentoPlato_ParaTablaPlato();
		if (cursor != null && cursor.getCount() > 0) 
		{
			try 
			{
				if (cursor.moveToFirst()) 
				{
					do 
					{
						Integer num = cursor.getCount();
						Log.d(this.getClass().getName() + "(construirListaEntity) " , num.toString());
					    dto = (construirDtoAlimentoPlato_ParaTablaPlato(cursor));
					}
					while (cursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
				throw e;
			}
		}
		else
		{
			Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
		}
		return dto;
	}

	/**
	 * Runs the plate query built below and maps each returned row, one per food line on the plate,
	 * to a plate table DTO.
	 */
	@Override
	public  List<DtoAlimentoPlato_ParaTablaPlato> obtenerListaDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(
			ConexionI conexion, 
			Integer idPlato) throws Exception 
	{
		List<DtoAlimentoPlato_ParaTablaPlato> lista;

		String sql = sqlObtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(idPlato);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		lista = construirListaDtoAlimentoPlato_ParaTablaPlato(cursor);
		return lista;
	}

	private String sqlObtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(Integer idPlato)
	{
		// Each nutrient subquery scales the stored per-100 amount by the quantity in the plate,
		// converted to grams or millilitres by its unit's row in DIE_UNIDAD_CONVERSION. For
		// example, 20 per 100 with 150 gr. gives 20/100*150 = 30, and with 1 uds. (100) gives 20.
		// idTipoElemento is always '1' and id_Momento_Dia is always 0 for these rows.
		String conversion = "*(select uc.conversion from DIE_UNIDAD_CONVERSION uc where uc.id_unidad_origen=ap.id_unidad)";
		// The outer select only lists the derived table's columns in a fixed order. Inner joins to
		// DIE_ALIMENTO and DIE_UNIDAD drop plate lines whose food or unit has no row. A missing
		// nutrient or conversion row makes that aporte column NULL. The energy unit abbreviation
		// comes from the energy nutrient's own unit in DIE_NUTRIENTE. idPlato is written into the
		// text, so a null plate id gives ap.id_Plato = null and no rows.
		String sql = " select id_Alimento_Plato, id_Alimento, id_Plato, cantidad, "+ 
        " id_Unidad, nombreAlimento, abreviaturaUnidadDeLaCantidad,    "+
        " idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, "+ 
         " aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado "+
        " from     ( "+
        "     select ap.id_Alimento_Plato as id_Alimento_Plato, ap.id_Alimento as id_Alimento, "+ 
        " ap.id_Plato as id_Plato, ap.cantidad as cantidad, "+  
        " ap.id_Unidad as id_Unidad,        "+
		" a.nombre as nombreAlimento, u1.abreviatura as abreviaturaUnidadDeLaCantidad, "+ 
		" '1' as idTipoElemento,        "+
        " (select (an.cantidad/100*ap.cantidad" + conversion + ") "+ 
        " from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
        + ConstantesDietetic.CTE_PROTEINAS + 
        " and an.id_alimento = ap.id_Alimento) as aporteProteinas,        "+
        " (select (an.cantidad/100*ap.cantidad" + conversion + ") from DIE_ALIMENTO_NUTRIENTE an "+ 
        " where id_Nutriente=" + ConstantesDietetic.CTE_HIDRATOS +
        " and an.id_alimento = ap.id_Alimento) as aporteHidratos,        "+
        " (select (an.cantidad/100*ap.cantidad" + conversion + ") from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
        ConstantesDietetic.CTE_GRASAS + 
        " and an.id_alimento = ap.id_Alimento) as aporteGrasa,        " +
        " (select (an.cantidad/100*ap.cantidad" + conversion + ") from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
        ConstantesDietetic.CTE_ENERGIA + " and an.id_alimento = ap.id_Alimento) as aporteEnergia,        "+
        	" (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an "+
             "     inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente  "+
            " inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad "+
            "where an.id_Nutriente=" + ConstantesDietetic.CTE_ENERGIA +
            "          and an.id_alimento = ap.id_Alimento           and n.id_Unidad = u2.id_Unidad) as "+
            " abreviaturaUnidadAporteEnergia,       0 as id_Momento_Dia, "+
            "       a.ind_Eliminado as ind_Eliminado    "+        
        " from DIE_ALIMENTO_PLATO ap inner join DIE_ALIMENTO a on a.id_Alimento=ap.id_Alimento "+        
        "  inner join DIE_UNIDAD u1 on u1.id_Unidad=ap.id_Unidad   "  +
        " where ap.id_Plato = "  +  idPlato + " "+") ";
		return sql;
	}
	

	/**
	 * Builds the preview row for one food at a given quantity and unit with the same SQL as
	 * obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad, keeping the last row returned.
	 */
	@Override
	public  DtoAlimentoPlato_ParaTablaPlato obtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad(
			ConexionI conexion, 
			Integer idAlimento,
			Integer idPlato,
			Double cantidad,
			Byte idUnidad,
			int iModo) throws Exception 
	{
		DtoAlimentoPlato_ParaTablaPlato dto;

		String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(idAlimento, idPlato,
				                                              cantidad, idUnidad, iModo);
		
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		dto = construirDtoAlimentoPlato_ParaTablaPlatoDesdeCursor(cursor);
		return dto;
	}

	/**
	 * Converts a quantity by unit id. Ids 1, 3 and 7 keep it as is, 6 divides by 1000 (for example
	 * 500 gives 0.5), and any other id gives 0.0. A null idUnidad throws NullPointerException when
	 * unboxed for the first comparison.
	 */
	public Double cantidadConvertida(Double cantidad, Byte idUnidad)
	{
		Double cantidadNueva = 0.0;
		if (idUnidad == 1)
		{
			cantidadNueva = cantidad;
		}
		else
		if (idUnidad == 6)
		{
			cantidadNueva = (cantidad/Double.valueOf(1000.0));
		}
		else
		if (idUnidad == 7)
		{
			cantidadNueva = cantidad;
		}
		else
		if (idUnidad == 3)
		{
			cantidadNueva = cantidad;
		}
		return cantidadNueva;
	}

	
	/**
	 * Builds the SQL for a food shown at a chosen quantity and unit. Unlike the plate query, it
	 * takes no factor from DIE_UNIDAD_CONVERSION; the quantity is converted in Java by
	 * Utilidades.cantidadConvertida and written into each nutrient subquery. The ids, quantity and
	 * unit passed in are echoed back as columns, cantidad unconverted, and id_Alimento_Plato is
	 * always null.
	 */
	private String sqlObtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad (
			Integer idAlimento, 
			Integer idPlato,
			final Double cantidad,
			final Byte idUnidad, int iModo)
	{
		String sql = null;
		Double cantidadConvertida;
		
		// With 8 stored per 100 and a converted quantity of 250, a nutrient column comes out as
		// 8/100*250 = 20. The value is written inside quotes, and SQLite turns the numeric text
		// into a number for the multiplication.
		cantidadConvertida = Utilidades.cantidadConvertida(cantidad, idUnidad);
		// A negative plate id selects from the plate lines, so a row comes back only if this food
		// is stored under that plate id. The unit joins by the given id, not by the line's unit.
		if (idPlato < 0)
		{
			sql = " select id_Alimento_Plato, id_Alimento, id_Plato, cantidad, "+ 
		              " id_Unidad, nombreAlimento, abreviaturaUnidadDeLaCantidad,    "+
	                  " idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, "+ 
		              " aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado "+
	                  " from     ( "+
	                  "     select null as id_Alimento_Plato, " + idAlimento + " as id_Alimento, "+
	                  " " + idPlato + "  as id_Plato, " + cantidad + " as cantidad, "+  
	                  " " + idUnidad + " as id_Unidad,        "+
					  " a.nombre as nombreAlimento, u1.abreviatura as abreviaturaUnidadDeLaCantidad, "+ 
			          " '1' as idTipoElemento,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') " +
			          " from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					  + ConstantesDietetic.CTE_PROTEINAS + 
					  " and an.id_alimento = ap.id_Alimento) as aporteProteinas,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an "+ 
			          " where id_Nutriente=" + ConstantesDietetic.CTE_HIDRATOS +
					  " and an.id_alimento = ap.id_Alimento) as aporteHidratos,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					    ConstantesDietetic.CTE_GRASAS + 
					 " and an.id_alimento = ap.id_Alimento) as aporteGrasa,        " +
					  " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					     ConstantesDietetic.CTE_ENERGIA + " and an.id_alimento = ap.id_Alimento) as aporteEnergia,        "+
					  	" (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an "+
		                 "     inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente  "+
		                " inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad "+
		                "where an.id_Nutriente=" + ConstantesDietetic.CTE_ENERGIA +
					    "          and an.id_alimento = ap.id_Alimento           and n.id_Unidad = u2.id_Unidad) as "+
		                " abreviaturaUnidadAporteEnergia,       0 as id_Momento_Dia, "+
		                "       a.ind_Eliminado as ind_Eliminado    "+        
				    " from DIE_ALIMENTO_PLATO ap          inner join DIE_ALIMENTO a on a.id_Alimento = ap.id_Alimento "+
				    "          inner join DIE_UNIDAD u1 on u1.id_Unidad=" + idUnidad + "    "+
				      " where a.id_Alimento = " + idAlimento + " and ap.id_plato = " + idPlato + " )";
		}
		else
		{
			// This branch's subqueries correlate on a.id_Alimento instead of ap.id_Alimento
			// because DIE_ALIMENTO_PLATO may be absent from the FROM list built below.
			sql = " select id_Alimento_Plato, id_Alimento, id_Plato, cantidad, "+ 
		              " id_Unidad, nombreAlimento, abreviaturaUnidadDeLaCantidad,    "+
	                  " idTipoElemento, aporteProteinas, aporteHidratos, aporteGrasa, "+ 
		              " aporteEnergia, abreviaturaUnidadAporteEnergia, id_Momento_Dia, ind_Eliminado "+
	                  " from     ( "+
	                  "     select null as id_Alimento_Plato, " + idAlimento + " as id_Alimento, "+
	                  " " + idPlato + "  as id_Plato, " + cantidad + " as cantidad, "+  
	                  " " + idUnidad + " as id_Unidad,        "+
					  " a.nombre as nombreAlimento, u1.abreviatura as abreviaturaUnidadDeLaCantidad, "+ 
			          " '1' as idTipoElemento,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') " +
			          " from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					  + ConstantesDietetic.CTE_PROTEINAS + 
					  " and an.id_alimento = a.id_Alimento) as aporteProteinas,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an "+ 
			          " where id_Nutriente=" + ConstantesDietetic.CTE_HIDRATOS +
					  " and an.id_alimento = a.id_Alimento) as aporteHidratos,        "+
			          " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					    ConstantesDietetic.CTE_GRASAS + 
					 " and an.id_alimento = a.id_Alimento) as aporteGrasa,        " +
					  " (select (an.cantidad/100* '" + cantidadConvertida + "') from DIE_ALIMENTO_NUTRIENTE an where id_Nutriente="+ 
					     ConstantesDietetic.CTE_ENERGIA + " and an.id_alimento = a.id_Alimento) as aporteEnergia,        "+
					  	" (select u2.abreviatura from DIE_ALIMENTO_NUTRIENTE an "+
		                 "     inner join DIE_NUTRIENTE n on  an.id_Nutriente = n.id_Nutriente  "+
		                " inner join DIE_UNIDAD u2 on u2.id_Unidad=n.id_Unidad "+
		                "where an.id_Nutriente=" + ConstantesDietetic.CTE_ENERGIA +
					    "          and an.id_alimento = a.id_Alimento           and n.id_Unidad = u2.id_Unidad) as "+
		                " abreviaturaUnidadAporteEnergia,       0 as id_Momento_Dia, "+
		                "       a.ind_Eliminado as ind_Eliminado    "+        
				    " from ";
			// With a positive plate and iModo 3, the food must be on that plate, giving one row
			// per matching line. In every other case, for example idAlimento 4 with idPlato 0, the
			// food is read from DIE_ALIMENTO alone, so no plate line is needed.
			if (idPlato  > 0 && iModo == 3
				)
			{
				sql = sql + "       DIE_ALIMENTO_PLATO ap inner join DIE_ALIMENTO a on a.id_Alimento = ap.id_Alimento, ";
			}
			else
			{
				sql = sql + "       DIE_ALIMENTO a,  ";
			}
		                // DIE_UNIDAD follows a comma, so the unit filter acts as the join to the
		                // chosen unit. The plate filter is added only under the same test as the
		                // plate join above, which keeps the FROM and WHERE parts in step.
		                sql = sql + "         DIE_UNIDAD u1     where a.id_Alimento = " + idAlimento + "          and u1.id_Unidad=" + idUnidad;
		    if (idPlato  > 0 && iModo == 3)
		    {			                
		        sql = sql + "       and ap.id_plato = " + idPlato;
		    }			                
		    sql = sql + " )";
		}
		return sql;
	}
	
	
	/**
	 * Maps every row into a generic element DTO. A null cursor, or one with no first row, gives an
	 * empty list without the info log that the other list builders write.
	 */
	private List<DtoElemento_ParaTabla> construirListaDtoElemento_ParaTabla(Cursor cursor) throws Exception 
	{
		List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();

		if (cursor != null ) 
		{
			try 
			{
				if (cursor.moveToFirst()) 
				{
					do 
					{
					    lista.add(construirDtoElemento_ParaTabla(cursor));
					}
					while (cursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw e;
			}
		}

		return lista;
	}
	
    /**
     * Fills a generic element DTO by column name from the current row: the food becomes the
     * element, the plate its parent, and nombreAlimento its name. Missing columns are skipped, and
     * the deleted marker rule is the same as in the plate DTO builder.
     */
    private DtoElemento_ParaTabla construirDtoElemento_ParaTabla(Cursor cursor) throws Exception {
        DtoElemento_ParaTabla bean;

        bean = new DtoElemento_ParaTabla();
        try {
            if (cursor.getColumnIndex("id_Alimento_Plato") != -1) {
                bean.set_id(cursor.getInt(cursor.getColumnIndex("id_Alimento_Plato")));
            }
		
		
            if (cursor.getColumnIndex("id_Alimento") != -1) {
                bean.setIdElemento(cursor.getInt(cursor.getColumnIndex("id_Alimento")));
            }
            if (cursor.getColumnIndex("id_Plato") != -1) {
                bean.setIdElementoPadre(cursor.getInt(cursor.getColumnIndex("id_Plato")));
            }
            if (cursor.getColumnIndex("cantidad") != -1) {
                bean.setCantidad(cursor.getDouble(cursor.getColumnIndex("cantidad")));
            }
            if (cursor.getColumnIndex("id_Unidad") != -1) {
                bean.setIdUnidad((byte) cursor.getInt(cursor.getColumnIndex("id_Unidad")));
            }
            if (cursor.getColumnIndex("nombreAlimento") != -1) {
                bean.setNombre(cursor.getString(cursor.getColumnIndex("nombreAlimento")));
		    }	
		    if (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad") != -1){
                bean.setAbreviaturaUnidadDeLaCantidad(cursor.getString
		                             (cursor.getColumnIndex("abreviaturaUnidadDeLaCantidad")));
		    }	
		    if (cursor.getColumnIndex("idTipoElemento") != -1){		
                bean.setIdTipoElemento((byte) cursor.getInt(cursor.getColumnIndex("idTipoElemento")));
		    }	 
		    
		    if (cursor.getColumnIndex("aporteProteinas") != -1){
                bean.setAporteProteinas(cursor.getDouble(cursor.getColumnIndex("aporteProteinas")));
		    }
		    if (cursor.getColumnIndex("aporteHidratos") != -1){
                bean.setAporteHidratos(cursor.getDouble(cursor.getColumnIndex("aporteHidratos")));
		    }
		    if (cursor.getColumnIndex("aporteGrasa") != -1){
                bean.setAporteGrasa(cursor.getDouble(cursor.getColumnIndex("aporteGrasa")));
		    }
		    if (cursor.getColumnIndex("aporteEnergia") != -1){
                bean.setAporteEnergia(cursor.getDouble(cursor.getColumnIndex("aporteEnergia")));
		    }
		    if (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia") != -1){
                bean.setAbreviaturaUnidadAporteEnergia(cursor.getString
		                               (cursor.getColumnIndex("abreviaturaUnidadAporteEnergia")));
            }
            if (cursor.getColumnIndex("idMomentoDia") != -1) {
                bean.setIdMomentoDia((byte) cursor.getInt(cursor.getColumnIndex("idMomentoDia")));
		    }	
		    if (cursor.getColumnIndex("ind_Eliminado") != -1) {
                bean.setIndEliminado(Utilidades.intToBoolean(cursor.getInt(cursor.getColumnIndex("ind_Eliminado"))));
           		if (bean.getIndEliminado() && bean.getNombre() != null && 
					    (bean.getNombre().length() > ConstantesDietetic.LONGITUD_MINIMA_NOMBRE))
           		{	
		            bean.setNombre(bean.getNombre().concat(ConstantesDietetic.CTE_MASCARA_ELIMINADO_PARA_NOMBRE));
               	}
		    }
        } catch (Exception e) {
            Log.e(this.getClass().getName() + "(construirBeanBusca) ", e.getMessage());
            throw e;
        }
        return bean;
    }

	/**
	 * Keeps the DTO of the last row, as the plate variant does. A null or empty cursor gives a new
	 * DTO.
	 */
	private DtoElemento_ParaTabla construirDtoElemento_ParaTablaDesdeCursor(Cursor cursor) throws Exception 
	{
		DtoElemento_ParaTabla dto;

		dto = new DtoElemento_ParaTabla();
		if (cursor != null) 
		{
			try 
			{
				if (cursor.moveToFirst()) 
				{
					do 
					{
					    dto = (construirDtoElemento_ParaTabla(cursor));
					}
					while (cursor.moveToNext());
				}
			} 
			catch (Exception e) 
			{
				Log.e(this.getClass().getName() + "(construirLista)", e.getMessage());
				throw e;
			}
		}

		return dto;
	}
	

	/**
	 * Lists a plate's food lines as generic element DTOs, using the same SQL as the plate table
	 * DTO list.
	 */
	@Override
	public  List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(
			ConexionI conexion, 
			Integer idPlato) throws Exception 
	{
		List<DtoElemento_ParaTabla> lista;
		
		String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_idPlato(idPlato);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		lista = construirListaDtoElemento_ParaTabla(cursor);
		return lista;
	}

	
	/**
	 * Both DTO kinds share one query, so changing an alias in it affects both mappers.
	 */
	private String sqlObtenerDtoElemento_ParaTabla_pasandole_idPlato (Integer idPlato)
	{
		return sqlObtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato (idPlato);
	}

	/**
	 * Returns one generic element DTO for a food at a chosen quantity and unit; idPlato and iModo
	 * pick the SQL form built above.
	 */
	@Override
	public  DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
			ConexionI conexion, 
			Integer idAlimento,
			Integer idPlato,
			Double cantidad,
			Byte idUnidad, 
			int iModo) throws Exception 
	{
		DtoElemento_ParaTabla dto;

		String sql = sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(idAlimento, idPlato,
				                                              cantidad, idUnidad, iModo);
		Cursor cursor = (Cursor) conexion.ejecutarSql(sql.toString());
		dto = construirDtoElemento_ParaTablaDesdeCursor(cursor);
		
		return dto;
	}

	
	/**
	 * Delegates to the plate DTO builder, so both DTO kinds use the same preview SQL.
	 */
	private String sqlObtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad (
			Integer idAlimento,
			Integer idPlato,
			Double cantidad,
			Byte idUnidad, 
			int iModo)
	{
		return sqlObtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad (
				idAlimento, idPlato, cantidad, idUnidad, iModo);
	}

	/**
	 * Deletes every food line of one plate and returns how many were removed. No match returns 0
	 * without an exception, unlike eliminar. A null plate id becomes ID_PLATO = null, which
	 * matches no row.
	 */
	@Override
	public long eliminarTodosLosAlimentosDelPlato(
			ConexionI conexion, 
			Integer idPlato) 
			throws Exception 
	{

		int 	numEliminados;
		
		try
		{
			String 	table    = NOMBRE_TABLA; 
			StringBuilder	sdWhere;
			sdWhere = new StringBuilder();
		    sdWhere.append(COLUMNAS[ID_PLATO]).append(" = ").append(idPlato);
		    String where = sdWhere.toString();
			
			String[]	whereArgs = null;
			numEliminados = conexion.eliminar(table, where, whereArgs);			
		}
		catch(Exception e)
		{
			throw e;
		}
		return numEliminados;
	}

	/**
	 * Returns the number of deleted rows. The food ids are bound as parameters rather than written
	 * into the text, and a null strIds throws NullPointerException at the split.
	 */
	@Override
	public long eliminarListaIds(
			ConexionI conexion, 
			Integer idPlato,
			String strIds) throws Exception 
	{

		int 	numEliminados;
		
		try
		{
			String 	table    = NOMBRE_TABLA; 
			StringBuilder	sdWhere;
			sdWhere = new StringBuilder();
		    // Deletes the plate's food lines whose food is not in strIds ("4, 7"), as the callers
		    // ...QueNoEstanEnLaLista ask.
		    sdWhere.append(COLUMNAS[ID_PLATO]).append(" = ").append(idPlato);
			// Splits on a comma followed by any spaces, so "4, 7" gives the two values 4 and 7. An
			// empty string gives one empty value, not none.
			String[]	whereArgs = strIds.split(", *");
		    // Builds one ? per value, for example ID_PLATO = 9 and ID_ALIMENTO not in (?,?) for
		    // two ids, so the placeholder count always matches whereArgs.
		    sdWhere.append(" and ").append(COLUMNAS[ID_ALIMENTO]).append(" not in (").append(TextUtils.join(",", Collections.nCopies(whereArgs.length, "?"))).append(")");
		    String where = sdWhere.toString();
			
			numEliminados = conexion.eliminar(table, where, whereArgs);			
		}
		catch(Exception e)
		{
			throw e;
		}
		return numEliminados;
	}
	
	
	
}
