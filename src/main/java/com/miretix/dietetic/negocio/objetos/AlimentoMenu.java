/*
 * Wraps one menu-food row as a pair of representations, a persistence entity and a transfer DTO,
 * and keeps them in step: every constructor builds one from the other, and every DAO operation
 * replaces the entity with the DAO's result and rebuilds the DTO from it. Static helpers load
 * lists of rows for a menu and can attach the related food, unit and time of day through a
 * GestorConsultas. They also turn table rows into DTOs and rewrite a menu's foods by deleting them
 * and inserting the rows again. Each catch block logs the message and rethrows the same exception,
 * so a nested failure is logged once per level.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.GestorConsultas;
import com.miretix.dietetic.negocio.dtos.AlimentoMenuDto;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.factorias.DAOAlimentoMenuFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoMenuEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlimentoMenu {
		
	/**
	 * Shared by all instances and static methods. It only records messages before rethrowing.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AlimentoMenu.class);
	 
	/**
	 * Related objects stay null unless construirObjNegocio loads them or a setter assigns them. No
	 * constructor or DAO call fills them.
	 */
	private Alimento alimento;
	private MomentoDia momentoDia;
	private Unidad unidad;
	private AlimentoMenuEntity entity;
	private AlimentoMenuDto dto;

	public AlimentoMenu(){
		entity = new AlimentoMenuEntity();
		dto = new AlimentoMenuDto();
	}

	/**
	 * Builds a lookup key for consultar, which reads only idAlimento and idMenu from the DTO.
	 * dtoToEntity assigns the entity field itself, so that field is set here too.
	 */
	public AlimentoMenu(Integer idAlimento, Integer idMenu){
		dto = new AlimentoMenuDto();
		dto.setIdAlimento(idAlimento);
		dto.setIdMenu(idMenu);
		dtoToEntity(dto);
	}
	
	/**
	 * The caller's DTO is kept by reference, but the entity is a fresh copy made by dtoToEntity.
	 */
	public AlimentoMenu(AlimentoMenuDto dto)
	{
		this.dto = dto;
		dtoToEntity(dto);
	}
	
	/**
	 * entityToDto replaces the dto field, so the DTO always reflects the entity as given.
	 */
	public AlimentoMenu(AlimentoMenuEntity entity)
	{
		this.entity = entity;
		entityToDto(entity);
	}
	
	/**
	 * Both fields are dereferenced, which works because every constructor sets both.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		return sb.toString();
	}

	/**
	 * A new factory is created on every call, so each DAO operation asks the factory again.
	 */
	private static DAOAlimentoMenuI getDao() throws Exception
	{
		try 
		{
			DAOAlimentoMenuFactoria factory = new DAOAlimentoMenuFactoria();
			return factory.getDAO();
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Writes the result into the entity field as well as returning it. A null DTO yields an empty
	 * entity. _id and idAlimentoMenu are copied only when _id is non-null, so a DTO with
	 * idAlimentoMenu but a null _id produces an entity without either id, which is the shape
	 * insertar expects.
	 */
	private AlimentoMenuEntity dtoToEntity(AlimentoMenuDto dto)
	{
		entity = new AlimentoMenuEntity();
		if (dto != null)
		{
			if (dto.get_id() != null)
			{
				entity.set_id(dto.get_id());
				entity.setIdAlimentoMenu(dto.getIdAlimentoMenu());
			}
			entity.setIdAlimento(dto.getIdAlimento());
			entity.setIdMenu(dto.getIdMenu());
			entity.setCantidad(dto.getCantidad());
			entity.setIdUnidad(dto.getIdUnidad());
			entity.setIdMomentoDia(dto.getIdMomentoDia());
		}
		return entity;
	}
	
	/**
	 * Replaces the dto field. Both DTO ids are taken from the entity's _id, so after any DAO call
	 * dto.getIdAlimentoMenu() equals entity.get_id(). A null entity yields an empty DTO.
	 */
	private AlimentoMenuDto entityToDto(AlimentoMenuEntity entity)
	{
		dto = new AlimentoMenuDto();
		if (entity != null)
		{
			dto.set_id(entity.get_id());
			dto.setIdAlimentoMenu(entity.get_id());
			dto.setIdAlimento(entity.getIdAlimento());
			dto.setIdMenu(entity.getIdMenu());
			dto.setCantidad(entity.getCantidad());
			dto.setIdUnidad(entity.getIdUnidad());
			dto.setIdMomentoDia(entity.getIdMomentoDia());
		}
		return dto;
	}
	
	/**
	 * Each dtoToEntity call overwrites this object's entity field, so after the loop that field
	 * holds the entity built from the last list element. A null list throws from iterator().
	 */
	private List<AlimentoMenuEntity> listaDtoToEntity(List<AlimentoMenuDto> listaDtoParam) throws Exception
	{
		try 
		{
			List<AlimentoMenuEntity> lista = new ArrayList<AlimentoMenuEntity>();
			Iterator<AlimentoMenuDto> it = listaDtoParam.iterator();
			while(it.hasNext()){
				AlimentoMenuDto obj = it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Like listaDtoToEntity, each entityToDto call overwrites the dto field, which ends up holding
	 * the last converted DTO.
	 */
	private List<AlimentoMenuDto> listaEntityToDto(List<AlimentoMenuEntity> listaEntityParam) throws Exception
	{
		try 
		{
			List<AlimentoMenuDto> lista = new ArrayList<AlimentoMenuDto>();
			Iterator<AlimentoMenuEntity> it = listaEntityParam.iterator();
			while(it.hasNext()){
				AlimentoMenuEntity obj = it.next();
				lista.add(entityToDto(obj));
			}
			return lista;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Returns each object's current DTO reference, not a copy, so later changes through either
	 * list are seen by both.
	 */
	public static List<AlimentoMenuDto> listaObjToDto(List<AlimentoMenu> listaObjParam) throws Exception
	{
		try 
		{
			List<AlimentoMenuDto> lista = new ArrayList<AlimentoMenuDto>();
			Iterator<AlimentoMenu> it = listaObjParam.iterator();
			while(it.hasNext()){
				AlimentoMenu obj = it.next();
				lista.add(obj.getDto());
			}
			return lista;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Accepts a mixed list and collects each known business object's entity in list order.
	 * Elements of any other type, including null, are skipped without error, so the result can be
	 * shorter than the input.
	 */
	private List<?> listaObjToEntity(List<?> listaObjParam) throws Exception
	{
		try 
		{
			List<Object> lista = new ArrayList<Object>();
			Iterator<?> it = listaObjParam.iterator();
			while(it.hasNext()){
				Object obj = it.next();
				if (obj instanceof AlimentoMenu)
				{
					lista.add(((AlimentoMenu)obj).getEntity());
				}
				else if (obj instanceof AlimentoPlato)
				{
					lista.add(((AlimentoPlato)obj).getEntity());
				}
				else if (obj instanceof Alimento)
				{
					lista.add(((Alimento)obj).getEntity());
				}
				else if (obj instanceof Plato)
				{
					lista.add(((Plato)obj).getEntity());
				}
				else if (obj instanceof Unidad)
				{
					lista.add(((Unidad)obj).getEntity());
				}
			}
			return lista;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The DAO receives the current entity, and its returned entity, presumably carrying generated
	 * ids, replaces the field before the DTO is rebuilt from it.
	 */
	public AlimentoMenu insertar(ConexionI conexion) throws Exception
	{
		try 
		{
			entity = getDao().insertar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}

	}

	/**
	 * Looks up by the DTO's idAlimento and idMenu, not by _id. Whatever the DAO returns becomes
	 * the entity; a null result leaves an empty DTO.
	 */
	public AlimentoMenu consultar(ConexionI conexion) throws Exception
	{
		try 
		{
			entity = getDao().consultar(conexion, dto.getIdAlimento(), dto.getIdMenu());
			dto = entityToDto(entity);
			return this;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}
	
	/**
	 * Same replace-then-rebuild sequence as insertar, so after the call the DTO mirrors what the
	 * DAO returned.
	 */
	public AlimentoMenu modificar(ConexionI conexion) throws Exception
	{
		try 
		{
			entity = getDao().modificar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The DTO is rebuilt from whatever entity the DAO returns after deletion.
	 */
	public AlimentoMenu eliminar(ConexionI conexion) throws Exception
	{
		try 
		{
			entity = getDao().eliminar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	//*******************************************************************************
	//*******************************************************************************
	//*******************************************************************************
	// METODOS STATIC
	//*******************************************************************************
	public static AlimentoMenu obtenerAlimentoMenu(ConexionI conexion, int idAlimento, int idMenu) throws Exception
	{
		try 
		{
			// Builds a key-only object and then fills it from storage. A failure is logged here
			// and again inside consultar.
			AlimentoMenu obj = new AlimentoMenu(idAlimento, idMenu);
			obj.consultar(conexion);
			return obj;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static Alimento obtenerAlimento(ConexionI conexion, int idAlimento, boolean bCargarListaNutrientes) throws Exception
	{
		try 
		{
			// Delegates to Alimento; the flag is passed through unchanged.
			return Alimento.obtenerAlimento(conexion, idAlimento, bCargarListaNutrientes);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static Unidad obtenerUnidad(ConexionI conexion, byte idUnidad) throws Exception
	{
		try 
		{
			return Unidad.obtenerUnidad(conexion, idUnidad);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static MomentoDia obtenerMomentoDia(ConexionI conexion, byte idMomentoDia) throws Exception
	{
		try 
		{
			return MomentoDia.obtenerMomentoDia(conexion, idMomentoDia);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
		
	public static List<AlimentoMenu> consultarListaAlimentoMenuPorIdMenu(ConexionI conexion, int idMenu, Byte idMomentoDia, boolean bCargarAlimento, boolean bCargarUnidad, boolean bCargarMomentoDia) throws Exception
	{
		try 
		{
			// The DAO query and the optional loading of related objects both use the same
			// connection.
			return construirObjNegocio(conexion, getDao().consultarListaAlimentoMenuPorIdMenu(conexion, idMenu, idMomentoDia), bCargarAlimento, bCargarUnidad, bCargarMomentoDia);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static List<AlimentoMenu> construirObjNegocio(ConexionI conexion, List<AlimentoMenuEntity> lista, boolean bCargarAlimento, boolean bCargarUnidad, boolean bCargarMomentoDia) throws Exception
	{
		// GestorConsultas is created only when at least one flag is set. Each use below is guarded
		// by its own flag, so it is never dereferenced while null.
		GestorConsultas gestorConsultas = null;
		try 
		{
			if (bCargarAlimento || bCargarUnidad || bCargarMomentoDia)
				gestorConsultas = new GestorConsultas(conexion);
			List<AlimentoMenu> listaObj = new ArrayList<AlimentoMenu>();
			Iterator<AlimentoMenuEntity> it = lista.iterator();
			while(it.hasNext()){
				AlimentoMenuEntity alimentoMenuEntity = it.next();
				// The entity comes from the DAO list; the constructor builds its DTO, whose ids
				// drive the related lookups.
				AlimentoMenu alimentoMenu = new AlimentoMenu(alimentoMenuEntity);
				if (bCargarAlimento)
					alimentoMenu.setAlimento(gestorConsultas.obtenerAlimento(conexion, alimentoMenu.getDto().getIdAlimento()));
				if (bCargarUnidad)
					alimentoMenu.setUnidad(gestorConsultas.obtenerUnidad(conexion, alimentoMenu.getDto().getIdUnidad()));
				if (bCargarMomentoDia)
					alimentoMenu.setMomentoDia(gestorConsultas.obtenerMomentoDia(conexion, alimentoMenu.getDto().getIdMomentoDia()));
				listaObj.add(alimentoMenu);
			}
			return listaObj;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	public static DtoAlimentoMenu_ParaTablaMenu obtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(ConexionI conexion, int idAlimento, int idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception
	{
		try 
		{
			// Pure pass-through to the DAO; iModo is forwarded without interpretation.
			return getDao().obtenerDtoAlimentoMenu_ParaTablaMenu_pasandole_cantidad_unidad(conexion, idAlimento, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}

	public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(ConexionI conexion, int idAlimento, int idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception
	{
		try 
		{
			return getDao().obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(conexion, idAlimento, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}

	public static List<DtoAlimentoMenu_ParaTablaMenu> obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(ConexionI conexion, Integer idMenu, Byte idMomento) throws Exception
	{
		try 
		{
			// Pass-through to the DAO. A null idMomento is forwarded as is.
			return getDao().obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(conexion, idMenu, idMomento);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}
	
	public static List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(ConexionI conexion, Integer idMenu, Byte idMomento) throws Exception
	{
		try 
		{
			return getDao().obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(conexion, idMenu, idMomento);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}

	public static AlimentoMenuDto crearAlimentoMenu_Desde_DtoAlimentoMenu_ParaTablaMenu(Integer idMenu, DtoAlimentoMenu_ParaTablaMenu dtoAlimentoMenu_ParaTablaMenu) {
		// Copies _id, idAlimento and idAlimentoMenu straight from the table row. A null row throws
		// NullPointerException.
		AlimentoMenuDto alimentoMenuDto = new AlimentoMenuDto();
		alimentoMenuDto.set_id(dtoAlimentoMenu_ParaTablaMenu.get_id());
		alimentoMenuDto.setIdAlimento(dtoAlimentoMenu_ParaTablaMenu.getIdAlimento());
		alimentoMenuDto.setIdAlimentoMenu(dtoAlimentoMenu_ParaTablaMenu.getIdAlimentoMenu());
		// Mutates the caller's row: when its idMenu is null or 0 the argument replaces it. For
		// example, a row with idMenu 0 and argument 7 ends with idMenu 7 in both the row and the
		// new DTO.
		if ((dtoAlimentoMenu_ParaTablaMenu.getIdMenu() == null) || (dtoAlimentoMenu_ParaTablaMenu.getIdMenu() == 0))
			dtoAlimentoMenu_ParaTablaMenu.setIdMenu(idMenu);
		alimentoMenuDto.setIdMenu(dtoAlimentoMenu_ParaTablaMenu.getIdMenu());
		alimentoMenuDto.setIdUnidad(dtoAlimentoMenu_ParaTablaMenu.getIdUnidad());
		alimentoMenuDto.setCantidad(dtoAlimentoMenu_ParaTablaMenu.getCantidad());
		alimentoMenuDto.setIdMomentoDia(dtoAlimentoMenu_ParaTablaMenu.getIdMomentoDia());
		return alimentoMenuDto;
	}		

	public static long eliminarListaAlimentoDelMenuQueNoEstanEnLaLista2(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoAlimentoMenu_ParaTablaMenu> listaParam) throws Exception {
		// count serves only to place the separators; the method returns the DAO's result, not this
		// count.
		long count = 0;
		try
		{
			StringBuilder listaIds = new StringBuilder();
			Iterator<DtoAlimentoMenu_ParaTablaMenu> it = listaParam.iterator();
			while(it.hasNext()){
				DtoAlimentoMenu_ParaTablaMenu alimentoMenuDto = it.next();
				if (alimentoMenuDto.get_id() != null)
				{			
					// Only rows with a non-null, non-negative _id contribute. For rows (_id 3,
					// food 10), (_id null, food 11), (_id -1, food 12) and (_id 5, food 14), the
					// string becomes "10, 14".
					if (alimentoMenuDto.get_id() >= 0)
					{
						if (count > 0)
						{
							listaIds.append(", ");
						}
						// The list holds idAlimento values, not _id values, even though _id
						// decides inclusion.
						listaIds.append(alimentoMenuDto.getIdAlimento());
						count+=1;
					}
				}
			}
			// An empty input list, or one with no qualifying rows, passes an empty string to the
			// DAO.
			return getDao().eliminarListaIds(conexion, idMenu, idMomentoDia, listaIds.toString());
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}
	
	public static long eliminarTodosLosAlimentosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception {
		long count = 0;
		// A null or 0 idMenu skips the DAO entirely and returns 0.
		if (idMenu != null)
		{
			try
			{
				if (idMenu != 0)
				{
					count = getDao().eliminarTodosLosAlimentosDelMenu(conexion, idMenu, idMomentoDia);
				}
			}
			catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
		}
		return count;
	}
	
	/**
	 * Builds the same comma-separated idAlimento list as
	 * eliminarListaAlimentoDelMenuQueNoEstanEnLaLista2, with the same filter on _id.
	 */
	public static long eliminarListaAlimentoDelMenuQueNoEstanEnLaLista(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoAlimentoMenu_ParaTablaMenu> listaParam) throws Exception {
		long count = 0;
		try
		{
			StringBuilder listaIds = new StringBuilder();
			Iterator<DtoAlimentoMenu_ParaTablaMenu> it = listaParam.iterator();
			while(it.hasNext()){
				DtoAlimentoMenu_ParaTablaMenu alimentoMenuDto = it.next();
				if (alimentoMenuDto.get_id() != null)
				{			
					if (alimentoMenuDto.get_id() >= 0)
					{
						if (count > 0)
						{
							listaIds.append(", ");
						}
						listaIds.append(alimentoMenuDto.getIdAlimento());
						count+=1;
					}
				}
			}
			return getDao().eliminarListaIds(conexion, idMenu, idMomentoDia, listaIds.toString());
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}
	
	/**
	 * idAlimento comes from idElemento, and idMenu comes from idElementoPadre with the idMenu
	 * argument as the fallback when it is null or 0. The fallback is also written back into the
	 * row. idMomentoDia is not copied.
	 */
	public static AlimentoMenuDto crearAlimentoMenu_Desde_DtoElemento_ParaTabla(Integer idMenu, DtoElemento_ParaTabla dtoElemento_ParaTabla) {
		AlimentoMenuDto alimentoMenuDto = new AlimentoMenuDto();
		// The row's _id fills both _id and idAlimentoMenu, matching the pairing entityToDto
		// produces.
		alimentoMenuDto.set_id(dtoElemento_ParaTabla.get_id());
		alimentoMenuDto.setIdAlimento(dtoElemento_ParaTabla.getIdElemento());
		alimentoMenuDto.setIdAlimentoMenu(dtoElemento_ParaTabla.get_id());
		if ((dtoElemento_ParaTabla.getIdElementoPadre() == null) || (dtoElemento_ParaTabla.getIdElementoPadre() == 0))
			dtoElemento_ParaTabla.setIdElementoPadre(idMenu);
		alimentoMenuDto.setIdMenu(dtoElemento_ParaTabla.getIdElementoPadre());
		alimentoMenuDto.setIdUnidad(dtoElemento_ParaTabla.getIdUnidad());
		alimentoMenuDto.setCantidad(dtoElemento_ParaTabla.getCantidad());
		return alimentoMenuDto;
	}		
	
	public static long grabarListaAlimentoDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoAlimentoMenu_ParaTablaMenu> listaParam) throws Exception {
		// Starts at -1 so an empty list returns -1. Otherwise each row adds 1 and the final step
		// adds 1 more: three rows give -1 + 3 = 2, then 3.
		long count = -1;
		boolean bEliminarTodos = true;
		try
		{
			// Deleting first is what lets every row be inserted fresh. With a null or 0 idMenu the
			// delete is skipped, but the inserts still run.
			if (bEliminarTodos)
				eliminarTodosLosAlimentosDelMenu(conexion, idMenu, idMomentoDia);
			Iterator<DtoAlimentoMenu_ParaTablaMenu> it = listaParam.iterator();
			while(it.hasNext()){
				DtoAlimentoMenu_ParaTablaMenu dtoAlimentoMenu_ParaTablaMenu = it.next();
				if (bEliminarTodos)
				{
					// Clearing both ids on the caller's row sends it down the insert branch below.
					dtoAlimentoMenu_ParaTablaMenu.set_id(null);
					dtoAlimentoMenu_ParaTablaMenu.setIdAlimentoMenu(null);
				}
				// This conversion may also write idMenu back into the caller's row when the row
				// lacks one.
				AlimentoMenu alimentoMenu = new AlimentoMenu(crearAlimentoMenu_Desde_DtoAlimentoMenu_ParaTablaMenu(idMenu, dtoAlimentoMenu_ParaTablaMenu));
				// A null or 0 idAlimentoMenu means the row is not stored yet, so it is inserted.
				// Otherwise it is updated.
				if ((alimentoMenu.getDto().getIdAlimentoMenu() == null) || (alimentoMenu.getDto().getIdAlimentoMenu() == 0))
				{
					alimentoMenu.insertar(conexion);
					// The generated ids are written back into the caller's row, so after the call
					// the list reflects the stored rows.
					dtoAlimentoMenu_ParaTablaMenu.setIdAlimentoMenu(alimentoMenu.getEntity().getIdAlimentoMenu());
					dtoAlimentoMenu_ParaTablaMenu.set_id(alimentoMenu.getEntity().get_id());
				}
				else
				{
					alimentoMenu.modificar(conexion);
				}
				count+=1;
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
		// Runs only after the loop has processed at least one row, turning the -1-based tally into
		// the row count.
		if (count > -1)
			count += 1;
		return count;
	}

	public static List<AlimentoMenu> buscarListaAlimentosDelMenu(ConexionI conexion, int idMenu, Byte idMomento) throws Exception
	{
		try 
		{
			// Same query as consultarListaAlimentoMenuPorIdMenu, but the related objects are never
			// loaded and no GestorConsultas is created.
			List<AlimentoMenuEntity> lista = getDao().consultarListaAlimentoMenuPorIdMenu(conexion, idMenu, idMomento);
			List<AlimentoMenu> listaObj = new ArrayList<AlimentoMenu>();
			Iterator<AlimentoMenuEntity> it = lista.iterator();
			while(it.hasNext()){
				AlimentoMenuEntity alimentoMenuEntity = it.next();
				AlimentoMenu alimentoMenu = new AlimentoMenu(alimentoMenuEntity);
				listaObj.add(alimentoMenu);
			}
			return listaObj;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	//*******************************************************************************
	//GETTERS y SETTERS
	//*******************************************************************************
	public AlimentoMenuEntity getEntity() {
		// Returns the live entity, so changes made through it are sent by the next insertar,
		// modificar or eliminar. The DTO is not updated until one of those calls rebuilds it.
		return entity;
	}
	public void setEntity(AlimentoMenuEntity entity) {
		this.entity = entity;
	}

	public AlimentoMenuDto getDto() {
		return dto;
	}
	/**
	 * Replaces only the DTO. The entity is not resynchronised, and DAO calls other than consultar
	 * use the entity.
	 */
	public void setDto(AlimentoMenuDto dto) {
		this.dto = dto;
	}
		
	public Alimento getAlimento() {
		return alimento;
	}
	public void setAlimento(Alimento alimento) {
		this.alimento = alimento;
	}

	public Unidad getUnidad() {
		return unidad;
	}
	public void setUnidad(Unidad unidad) {
		this.unidad = unidad;
	}

	public MomentoDia getMomentoDia() {
		return momentoDia;
	}

	public void setMomentoDia(MomentoDia momentoDia) {
		this.momentoDia = momentoDia;
	}
}
