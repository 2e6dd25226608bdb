/*
 * Menu is a business object for a menu that keeps a persistence entity and a transfer DTO of the
 * same menu in step, along with food and dish lists for its table views. Each CRUD method gets a
 * DAO from DAOMenuFactoria, sends it the entity, stores the entity that comes back and rebuilds
 * the DTO from it. The static obtenerMenu reads a menu by id, loads its food and dish rows for a
 * moment of the day, and merges them into one list of generic table elements.
 * grabarListaElementosDelMenu goes the other way: it splits generic elements by type and saves or
 * deletes each group through AlimentoMenu and PlatoMenu.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlatoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.MenuDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOMenuFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MenuEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one menu as both a MenuEntity and a MenuDto; each constructor fills one side and derives
 * the other, so both are set before any CRUD call.
 */
public class Menu {
	private static final Logger logger = LoggerFactory.getLogger(Menu.class);
	//Constructor
	public Menu() {
		// The default constructor creates both sides empty and unlinked; a later setEntity or
		// setDto does not update the other side.
		this.entity = new MenuEntity();
		this.dto = new MenuDto();
	}
	public Menu(MenuDto dto) {
		this.dto = dto;
		// dtoToEntity assigns this.entity itself as a side effect, so its return value is not
		// needed here.
		dtoToEntity(dto);
	}
	public Menu(MenuEntity entity) {
		this.entity = entity;	
		// entityToDto assigns this.dto as a side effect, which is how this constructor fills the
		// DTO side.
		entityToDto(entity);	
	}
	/**
	 * Builds a menu that knows only its id, for example new Menu(7) gives a DTO and entity with
	 * idMenu 7 and nothing else; obtenerMenu uses this before consultar.
	 */
	public Menu(Integer idMenu) {
		this.dto = new MenuDto();
		dto.setIdMenu(idMenu);
		dtoToEntity(dto);		
	}
	
	//Atributo
	private MenuEntity entity;
	private MenuDto dto;
	/**
	 * Lists of domain objects; nothing in this class fills them, and they are only read back
	 * through getters and toString.
	 */
	private List<PlatoMenu> listaPlatosDelMenu = new ArrayList<PlatoMenu>(0);
	private List<AlimentoMenu> listaAlimentosDelMenu = new ArrayList<AlimentoMenu>(0);
	/**
	 * Flattened food rows shown in the menu table, filled by obtenerMenu from AlimentoMenu for one
	 * moment of the day.
	 */
	private List<DtoAlimentoMenu_ParaTablaMenu> listaAlimentosDelMenuAmpliada= new ArrayList<DtoAlimentoMenu_ParaTablaMenu>(0);
	private List<DtoPlatoMenu_ParaTablaMenu> listaPlatosDelMenuAmpliada= new ArrayList<DtoPlatoMenu_ParaTablaMenu>(0);
	/**
	 * Foods and dishes merged into the generic element shape, foods first and then dishes, as
	 * obtenerMenu builds it.
	 */
	private List<DtoElemento_ParaTabla> listaElementoDelMenu= new ArrayList<DtoElemento_ParaTabla>(0);
	/**
	 * Elements grouped by moment-of-day id; listaElementosParaTablaMomento adds to it on each call
	 * and never clears it.
	 */
	private Hashtable<Byte,List<DtoElemento_ParaTabla>> hashElementosMomento= new Hashtable<Byte,List<DtoElemento_ParaTabla>>();
	//Metodo reiterativo
	@Override
	public String toString(){
		// Prints the entity, the DTO and the two domain-object lists, each on its own line; the
		// extended and element lists are left out.
		StringBuffer sb = new StringBuffer();
		sb.append(this.entity.toString()); 
		sb.append("\n");
		sb.append(this.dto.toString());
		sb.append("\n");
		sb.append("listaPlatos[" + listaPlatosDelMenu.toString() + "]");
		sb.append("\n");
		sb.append("listaAlimentos[" + listaAlimentosDelMenu.toString() + "]");
		sb.append("\n");
		return sb.toString();
	}
	
	//Metodo reiterativo
	private DAOMenuI getDao() throws Exception{
		try{
			// A new factory and DAO are created on every call, so no DAO instance is kept between
			// CRUD operations.
			DAOMenuFactoria factory = new DAOMenuFactoria();			
			return factory.getDAO();
		}catch (Exception e) { 
			// Logs only the message and rethrows the same exception, so callers still receive the
			// original type.
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	//Metodos relacionados con dto y entity
	private MenuEntity dtoToEntity(MenuDto dto) {
		// Replaces this instance's entity with a new one on every call, even when the argument is
		// null.
		entity = new  MenuEntity();
		if (dto != null) {
			// Only non-null DTO fields are copied, so a null field keeps whatever default a new
			// MenuEntity has rather than being written as null.
			if (dto.get_id() != null) {
				entity.set_id(dto.get_id());
			}
			if (dto.getIdMenu() != null) {
				entity.setIdMenu(dto.getIdMenu());
			}
			if (dto.getIdUsuarioPropietario() != null) {
				entity.setIdUsuarioPropietario(dto.getIdUsuarioPropietario());
			}
			if (dto.getNombre() != null) {
				entity.setNombre(dto.getNombre());
			}
			if (dto.getDescripcion() != null) {
				entity.setDescripcion(dto.getDescripcion());
			}
			if (dto.getObservaciones() != null) {
				entity.setObservaciones(dto.getObservaciones());
			}
			if (dto.getIndCompartido() != null) {
				entity.setIndCompartido(dto.getIndCompartido());
			}
			if (dto.getIndPredefinido() != null) {
				entity.setIndPredefinido(dto.getIndPredefinido());
			}
			if (dto.getRating() != null) {
				entity.setRating(dto.getRating());
			}
			if (dto.getIndEliminado() != null) {
				entity.setIndEliminado(dto.getIndEliminado());
			}
		}
		return entity;
	}
	
	private MenuDto entityToDto(MenuEntity entity){
		// Replaces this instance's DTO on every call; a null entity yields an empty DTO instead of
		// null.
		dto = new MenuDto();
		if (entity != null) {
			// Unlike dtoToEntity, every field is copied without a null check, so nulls in the
			// entity pass into the DTO.
			dto.set_id(entity.get_id());
			dto.setIdMenu(entity.getIdMenu());
			dto.setIdUsuarioPropietario(entity.getIdUsuarioPropietario());
			dto.setNombre(entity.getNombre());
			dto.setDescripcion(entity.getDescripcion());
			dto.setObservaciones(entity.getObservaciones());
			dto.setIndCompartido(entity.isIndCompartido());
			dto.setIndPredefinido(entity.isIndPredefinido());
			dto.setRating(entity.getRating());
			dto.setIndEliminado(entity.isIndEliminado());
		}
		return dto;
	}
	
	private List<MenuEntity> listaDtoToEntity(List<MenuDto> listaDtoParam) throws Exception{
		try {
			List<MenuEntity> lista = new ArrayList<MenuEntity>();
			Iterator<MenuDto> it =  listaDtoParam.iterator();
			while (it.hasNext()) {
				MenuDto obj = it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Public, but each element goes through entityToDto, which reassigns this.dto; after a call
	 * this instance's DTO matches the last entity in the list, and an empty list leaves it
	 * unchanged.
	 */
	public List<MenuDto> listaEntityToDto(List<MenuEntity> listaEntityParam) throws Exception{
		try {
			List<MenuDto> listaDto = new ArrayList<MenuDto>();
			Iterator<MenuEntity> it =  listaEntityParam.iterator();
			while (it.hasNext()) {
				MenuEntity objEntity = it.next();
				listaDto.add(entityToDto(objEntity));
			}
			return listaDto;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Returns the DTO objects held by each Menu, not copies, so changes to the result are seen by
	 * those Menus.
	 */
	public static List<MenuDto> listaObjToDto(List<Menu> listaObjParam) throws Exception{
		try {
			List<MenuDto> lista = new ArrayList<MenuDto>();
			Iterator<Menu> it = listaObjParam.iterator();
			while (it.hasNext()) {
				Menu obj = it.next();
				lista.add(obj.getDto());
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	//FIXME: DUALISMO en parametros
	private static List<?> listaObjToEntity(List<?> listaObjParam) throws Exception{
		try {
			List<Object> lista = new ArrayList<Object>();	
			Iterator<?> it = listaObjParam.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof AlimentoMenu) {
					lista.add(((AlimentoMenu)obj).getEntity());
				}			
				else if (obj instanceof PlatoMenu) {
					lista.add(((PlatoMenu)obj).getEntity());
				}
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Maps each food row to the generic element shape: the food id becomes idElemento and the menu
	 * id becomes idElementoPadre; every other field copies across by name.
	 */
	public static List<DtoElemento_ParaTabla> listaDtoAlimentoMenuToDtoElemento(List<DtoAlimentoMenu_ParaTablaMenu> listaObjParam) throws Exception{
		try {
			List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();
			Iterator<DtoAlimentoMenu_ParaTablaMenu> it = listaObjParam.iterator();
			while (it.hasNext()) {
				DtoAlimentoMenu_ParaTablaMenu obj = it.next();
				DtoElemento_ParaTabla dtoElemento = new DtoElemento_ParaTabla();	
				// A new element is created for each input row, so the result never shares objects
				// with the input list.
				dtoElemento.set_id(obj.get_id());
				dtoElemento.setIdElemento(obj.getIdAlimento());
				dtoElemento.setIdElementoPadre(obj.getIdMenu());
				dtoElemento.setCantidad(obj.getCantidad());
				dtoElemento.setIdUnidad(obj.getIdUnidad());
				dtoElemento.setAbreviaturaUnidadDeLaCantidad(obj.getAbreviaturaUnidadDeLaCantidad());
				dtoElemento.setAbreviaturaUnidadAporteEnergia(obj.getAbreviaturaUnidadAporteEnergia());
				dtoElemento.setIdTipoElemento(obj.getIdTipoElemento());
				dtoElemento.setIdMomentoDia(obj.getIdMomentoDia());
				dtoElemento.setNombre(obj.getNombre());
				dtoElemento.setAporteEnergia(obj.getAporteEnergia());
				dtoElemento.setAporteProteinas(obj.getAporteProteinas());
				dtoElemento.setAporteHidratos(obj.getAporteHidratos());
				dtoElemento.setAporteGrasa(obj.getAporteGrasa());
				dtoElemento.setIndEliminado(obj.getIndEliminado());
				lista.add(dtoElemento);
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Same mapping as the food version, but the dish id becomes idElemento; merged lists can tell
	 * the two apart only by idTipoElemento.
	 */
	public static List<DtoElemento_ParaTabla> listaDtoPlatoMenuToDtoElemento(List<DtoPlatoMenu_ParaTablaMenu> listaObjParam) throws Exception{
		try {
			List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();
			Iterator<DtoPlatoMenu_ParaTablaMenu> it = listaObjParam.iterator();
			while (it.hasNext()) {
				DtoPlatoMenu_ParaTablaMenu obj = it.next();
				DtoElemento_ParaTabla dtoElemento = new DtoElemento_ParaTabla();	
				dtoElemento.set_id(obj.get_id());
				dtoElemento.setIdElemento(obj.getIdPlato());
				dtoElemento.setIdElementoPadre(obj.getIdMenu());
				dtoElemento.setCantidad(obj.getCantidad());
				dtoElemento.setIdUnidad(obj.getIdUnidad());
				dtoElemento.setAbreviaturaUnidadDeLaCantidad(obj.getAbreviaturaUnidadDeLaCantidad());
				dtoElemento.setAbreviaturaUnidadAporteEnergia(obj.getAbreviaturaUnidadAporteEnergia());
				dtoElemento.setIdTipoElemento(obj.getIdTipoElemento());
				dtoElemento.setIdMomentoDia(obj.getIdMomentoDia());
				dtoElemento.setNombre(obj.getNombre());
				dtoElemento.setAporteEnergia(obj.getAporteEnergia());
				dtoElemento.setAporteProteinas(obj.getAporteProteinas());
				dtoElemento.setAporteHidratos(obj.getAporteHidratos());
				dtoElemento.setAporteGrasa(obj.getAporteGrasa());
				dtoElemento.setIndEliminado(obj.getIndEliminado());
				lista.add(dtoElemento);
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}


	
	//Metodos CRUD si reescritura
	public Menu insertar(ConexionI conexion) throws Exception{
		try {
			// Whatever the DAO returns replaces the entity, so fields it sets, such as generated
			// ids, reach the DTO on the next line.
			entity = getDao().insertar(conexion, entity);
			this.dto = entityToDto(entity);
			return this;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	public Menu consultar(ConexionI conexion) throws Exception{
		try {
			// The lookup key comes from the DTO, not the entity, so the DTO must hold idMenu
			// before this call, as Menu(Integer) ensures.
			entity = getDao().consultar(conexion, this.dto.getIdMenu());
			this.dto = entityToDto(entity);
			return this;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	public Menu modificar(ConexionI conexion) throws Exception{
		try {
			// Sends the current entity, so changes made only through setDto are not saved unless
			// the entity was rebuilt from that DTO.
			entity = getDao().modificar (conexion, entity);
			this.dto = entityToDto(entity);
			return this;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	public Menu eliminar(ConexionI conexion) throws Exception{
		try {
			// The entity returned by the DAO, which may carry a deleted flag, is reloaded into the
			// DTO like any other CRUD result.
			entity = getDao().eliminar(conexion, entity);
			this.dto = entityToDto(entity); 
			return this;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	public Menu grabar(ConexionI conexion) throws Exception{
		try {
			// Stores through the DAO's grabar method and, like the other CRUD methods, resyncs the
			// DTO from the returned entity.
			entity = getDao().grabar (conexion, entity);
			this.dto = entityToDto(entity); 
			return this;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	//Metodos estaticos 
	public static Menu obtenerMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception{
		// Loads the menu with both its food and dish rows for the given moment of the day.
		return obtenerMenu( conexion, idMenu, idMomentoDia,true,true);
	}
	public static MenuDto obtenerMenuDto(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception{
		return obtenerMenu( conexion, idMenu, idMomentoDia,true,true).getDto();
	}
	/**
	 * Reads the menu by id, then loads food and dish rows for the moment when the flags ask for
	 * them, and builds the merged element list; a skipped list stays the empty list set at
	 * construction, so its part of the merge is empty.
	 */
	public static Menu obtenerMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia, boolean bCargarListaAlimentos, boolean bCargarListaPlatos) throws Exception{
		try{
			// The menu is looked up through its DTO id, so a missing id reaches the DAO as a null
			// key.
			Menu obj = new Menu(idMenu);
			obj.consultar(conexion);
			if (bCargarListaAlimentos) {
				if (obj!=null){
					// Uses the id from the DTO as the DAO returned it, not the idMenu argument.
					obj.setListaAlimentosDelMenuAmpliada(Menu.obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(conexion, obj.getDto().getIdMenu(),idMomentoDia));
				}
			}
			if (bCargarListaPlatos) {
				if (obj!=null){
					obj.setListaPlatosDelMenuAmpliada(Menu.obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(conexion, obj.getDto().getIdMenu(),idMomentoDia));
				}
			}
			// Foods are converted first and dishes appended after, so in the merged list all foods
			// come before all dishes.
			obj.setListaElementoDelMenu(Menu.listaDtoAlimentoMenuToDtoElemento(obj.getListaAlimentosDelMenuAmpliada()));
			// listaDtoAlimentoMenuToDtoElemento returns a new ArrayList, so appending to it does not
			// change the extended food list.
			obj.getListaElementoDelMenu().addAll(Menu.listaDtoPlatoMenuToDtoElemento(obj.getListaPlatosDelMenuAmpliada()));
			return obj;
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}	
	}
	public  static List<DtoAlimentoMenu_ParaTablaMenu> obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception{
		try{
			// Only delegates to AlimentoMenu, adding logging and rethrow.
			return AlimentoMenu.obtenerListaDtoAlimentoMenu_ParaTablaMenu_pasandole_idMenu(conexion, idMenu,idMomentoDia);
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}	
	}
	public static List<DtoPlatoMenu_ParaTablaMenu> obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception{
		try{
			// Only delegates to PlatoMenu, adding logging and rethrow.
			return PlatoMenu.obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(conexion, idMenu,idMomentoDia);
		}catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}	
	}
	/**
	 * Returns a new list holding the same element objects whose moment id matches; the input list
	 * is not changed.
	 */
	public static  List<DtoElemento_ParaTabla> listaElementosDtoMomento(List<DtoElemento_ParaTabla> listaObjParam,Byte idMomentoDia) throws Exception{
		try {
			List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();
			Iterator<DtoElemento_ParaTabla> it = listaObjParam.iterator();
			while (it.hasNext()) {
				DtoElemento_ParaTabla obj = it.next();
				if (obj.getIdMomentoDia() == idMomentoDia)
					lista.add(obj);
			}
			return lista;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Saves one moment of one menu from generic elements: entries are split into food and dish
	 * rows by idTipoElemento, each group is saved in full, and an empty group means deleting all
	 * stored entries of that kind for the menu and moment.
	 */
	public static  long grabarListaElementosDelMenu(ConexionI conexion, int idMenu, byte idMomentoDia,List<DtoElemento_ParaTabla> listaObjParam) throws Exception{
		try {
			// Running total of what the two save calls return; the delete branches add nothing to
			// it.
			long iCount=0;			
			List<DtoElemento_ParaTabla> listaDtoElemento = new ArrayList<DtoElemento_ParaTabla>();
			List<DtoAlimentoMenu_ParaTablaMenu> listaDtoAlimentoMenu_ParaTablaMenu = new ArrayList<DtoAlimentoMenu_ParaTablaMenu>();
			List<DtoPlatoMenu_ParaTablaMenu> listaDtoPlatoMenu_ParaTablaMenu = new ArrayList<DtoPlatoMenu_ParaTablaMenu>();

			Iterator<DtoElemento_ParaTabla> it = listaObjParam.iterator();
			while (it.hasNext()) {
				DtoElemento_ParaTabla obj = it.next();
				// An element whose type is neither ALIMENTO nor PLATO goes into neither list, so
				// it is neither saved nor deleted.
				if (obj.getIdTipoElemento()== ConstantesDietetic.ALIMENTO){
					DtoAlimentoMenu_ParaTablaMenu objAlimentoMenu = new DtoAlimentoMenu_ParaTablaMenu();
					objAlimentoMenu.set_id(obj.get_id());
					// The element's _id is used both as the row's _id and as its idAlimentoMenu,
					// so the stored row id is carried in two fields.
					objAlimentoMenu.setIdAlimentoMenu(obj.get_id());
					objAlimentoMenu.setIdAlimento(obj.getIdElemento());
					// The parent id from the element becomes the row's menu id; the idMenu
					// argument is passed separately to the save call.
					objAlimentoMenu.setIdMenu(obj.getIdElementoPadre());
					objAlimentoMenu.setCantidad(obj.getCantidad());
					objAlimentoMenu.setIdUnidad(obj.getIdUnidad());
					objAlimentoMenu.setAbreviaturaUnidadDeLaCantidad(obj.getAbreviaturaUnidadDeLaCantidad());
					objAlimentoMenu.setAbreviaturaUnidadAporteEnergia(obj.getAbreviaturaUnidadAporteEnergia());
					objAlimentoMenu.setIdTipoElemento(obj.getIdTipoElemento());
					objAlimentoMenu.setIdMomentoDia(obj.getIdMomentoDia());
					objAlimentoMenu.setNombre(obj.getNombre());
					objAlimentoMenu.setAporteEnergia(obj.getAporteEnergia());
					objAlimentoMenu.setAporteProteinas(obj.getAporteProteinas());
					objAlimentoMenu.setAporteHidratos(obj.getAporteHidratos());
					objAlimentoMenu.setAporteGrasa(obj.getAporteGrasa());
					objAlimentoMenu.setIndEliminado(obj.getIndEliminado());
					listaDtoAlimentoMenu_ParaTablaMenu.add(objAlimentoMenu);
				}			
				else if (obj.getIdTipoElemento()== ConstantesDietetic.PLATO){
					DtoPlatoMenu_ParaTablaMenu objPlatoMenu = new DtoPlatoMenu_ParaTablaMenu();
					objPlatoMenu.set_id(obj.get_id());
					// As for foods, the element _id also fills idPlatoMenu.
					objPlatoMenu.setIdPlatoMenu(obj.get_id());
					objPlatoMenu.setIdPlato(obj.getIdElemento());
					objPlatoMenu.setIdMenu(obj.getIdElementoPadre());
					objPlatoMenu.setCantidad(obj.getCantidad());
					objPlatoMenu.setIdUnidad(obj.getIdUnidad());
					objPlatoMenu.setAbreviaturaUnidadDeLaCantidad(obj.getAbreviaturaUnidadDeLaCantidad());
					objPlatoMenu.setAbreviaturaUnidadAporteEnergia(obj.getAbreviaturaUnidadAporteEnergia());
					objPlatoMenu.setIdTipoElemento(obj.getIdTipoElemento());
					objPlatoMenu.setIdMomentoDia(obj.getIdMomentoDia());
					objPlatoMenu.setNombre(obj.getNombre());
					objPlatoMenu.setAporteEnergia(obj.getAporteEnergia());
					objPlatoMenu.setAporteProteinas(obj.getAporteProteinas());
					objPlatoMenu.setAporteHidratos(obj.getAporteHidratos());
					objPlatoMenu.setAporteGrasa(obj.getAporteGrasa());
					objPlatoMenu.setIndEliminado(obj.getIndEliminado());
					listaDtoPlatoMenu_ParaTablaMenu.add(objPlatoMenu);
				}
			}
			
			// For example, two foods and no dishes: foods are saved and iCount takes
			// AlimentoMenu's return, then the dish branch deletes all dishes for this menu and
			// moment.
			if ((listaDtoAlimentoMenu_ParaTablaMenu!=null) && (listaDtoAlimentoMenu_ParaTablaMenu.size() > 0)){
				// The whole food list for this menu and moment goes to AlimentoMenu in one call,
				// and its return value is added to the count.
				iCount+=AlimentoMenu.grabarListaAlimentoDelMenu(conexion,  idMenu,  idMomentoDia, listaDtoAlimentoMenu_ParaTablaMenu);
				Iterator<DtoAlimentoMenu_ParaTablaMenu> itAlimentoMenu=listaDtoAlimentoMenu_ParaTablaMenu.iterator();
				while (itAlimentoMenu.hasNext()) {
					DtoAlimentoMenu_ParaTablaMenu dtoAlimentoMenu = itAlimentoMenu.next();
					DtoElemento_ParaTabla dtoElemento = new DtoElemento_ParaTabla();
					dtoElemento.set_id(dtoAlimentoMenu.get_id());
					dtoElemento.setNombre(dtoAlimentoMenu.getNombre());
					dtoElemento.setIndEliminado(dtoAlimentoMenu.getIndEliminado());
					dtoElemento.setIdElementoPadre(dtoAlimentoMenu.getIdMenu());
					dtoElemento.setIdMomentoDia(dtoAlimentoMenu.getIdMomentoDia());
					dtoElemento.setAbreviaturaUnidadAporteEnergia(dtoAlimentoMenu.getAbreviaturaUnidadAporteEnergia());
					dtoElemento.setAporteEnergia(dtoAlimentoMenu.getAporteEnergia());
					dtoElemento.setAporteGrasa(dtoAlimentoMenu.getAporteGrasa());
					dtoElemento.setAporteHidratos(dtoAlimentoMenu.getAporteHidratos());
					dtoElemento.setAporteProteinas(dtoAlimentoMenu.getAporteProteinas());
					dtoElemento.setIdElemento(dtoAlimentoMenu.getIdAlimento());
					dtoElemento.setAbreviaturaUnidadDeLaCantidad(dtoAlimentoMenu.getAbreviaturaUnidadDeLaCantidad());
					dtoElemento.setCantidad(dtoAlimentoMenu.getCantidad());
					dtoElemento.setIdTipoElemento(dtoAlimentoMenu.getIdTipoElemento());
					dtoElemento.setIdUnidad(dtoAlimentoMenu.getIdUnidad());
					listaDtoElemento.add(dtoElemento);
				}
			}
			else{//$Aki cual es mejor borrar???
				// The flag is always true here, so an empty food group always deletes every stored
				// food of this menu for this moment.
				boolean bEliminarTodos=true;
				if (bEliminarTodos)
					AlimentoMenu.eliminarTodosLosAlimentosDelMenu(conexion, idMenu, idMomentoDia);
			}
			if ((listaDtoPlatoMenu_ParaTablaMenu!=null) && (listaDtoPlatoMenu_ParaTablaMenu.size() > 0)){
				// Dishes are handled only after foods, so a failure in the food step stops the
				// method before any dish change.
				iCount+=PlatoMenu.grabarListaPlatosDelMenu(conexion,  idMenu,  idMomentoDia, listaDtoPlatoMenu_ParaTablaMenu);
				Iterator<DtoPlatoMenu_ParaTablaMenu> itPlatoMenu=listaDtoPlatoMenu_ParaTablaMenu.iterator();
				while (itPlatoMenu.hasNext()) {
					DtoPlatoMenu_ParaTablaMenu dtoPlatoMenu = itPlatoMenu.next();
					DtoElemento_ParaTabla dtoElemento = new DtoElemento_ParaTabla();
					dtoElemento.set_id(dtoPlatoMenu.get_id());
					dtoElemento.setNombre(dtoPlatoMenu.getNombre());
					dtoElemento.setIndEliminado(dtoPlatoMenu.getIndEliminado());
					dtoElemento.setIdElementoPadre(dtoPlatoMenu.getIdMenu());
					dtoElemento.setIdMomentoDia(dtoPlatoMenu.getIdMomentoDia());
					dtoElemento.setAbreviaturaUnidadAporteEnergia(dtoPlatoMenu.getAbreviaturaUnidadAporteEnergia());
					dtoElemento.setAporteEnergia(dtoPlatoMenu.getAporteEnergia());
					dtoElemento.setAporteGrasa(dtoPlatoMenu.getAporteGrasa());
					dtoElemento.setAporteHidratos(dtoPlatoMenu.getAporteHidratos());
					dtoElemento.setAporteProteinas(dtoPlatoMenu.getAporteProteinas());
					dtoElemento.setAbreviaturaUnidadDeLaCantidad(dtoPlatoMenu.getAbreviaturaUnidadDeLaCantidad());
					dtoElemento.setCantidad(dtoPlatoMenu.getCantidad());
					dtoElemento.setIdTipoElemento(dtoPlatoMenu.getIdTipoElemento());
					dtoElemento.setIdUnidad(dtoPlatoMenu.getIdUnidad());
					listaDtoElemento.add(dtoElemento);
				}
			}
			else{//$Aki cual es mejor borrar???
				// Same rule as for foods: an empty dish group deletes every stored dish of this
				// menu for this moment.
				boolean bEliminarTodos=true;
				if (bEliminarTodos)
					PlatoMenu.eliminarTodosLosPlatosDelMenu(conexion, idMenu, idMomentoDia);
			}
			
			// The count covers only saved rows; for example, saves returning 2 for foods and 3 for
			// dishes give 5, and deletions are never included.
			return iCount;

		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Groups the given elements by moment-of-day id into this instance's map and returns that same
	 * map, not a copy; for moments 1, 1, 2 it gives {1: [a, b], 2: [c]}.
	 */
	public  Hashtable<Byte,List <DtoElemento_ParaTabla>> listaElementosParaTablaMomento(List<DtoElemento_ParaTabla> listaObjParam,Byte idMomentoDia) throws Exception{
		try {
			List<DtoElemento_ParaTabla> lista = new ArrayList<DtoElemento_ParaTabla>();
			Iterator<DtoElemento_ParaTabla> it = listaObjParam.iterator();
			List<DtoElemento_ParaTabla> listaDtoElemento_ParaTabla;
			while (it.hasNext()) {
				DtoElemento_ParaTabla obj = it.next();
				// Because the map is an instance field and never cleared, a second call with the
				// same list appends each element again under its moment.
				if (this.hashElementosMomento.containsKey(obj.getIdMomentoDia())) {					
					listaDtoElemento_ParaTabla = this.hashElementosMomento.get(obj.getIdMomentoDia());
					listaDtoElemento_ParaTabla.add(obj);
					hashElementosMomento.put(obj.getIdMomentoDia(), listaDtoElemento_ParaTabla);
				}
				else {
					// The first element seen for a moment opens a new list for that key.
					listaDtoElemento_ParaTabla = new ArrayList<DtoElemento_ParaTabla>();
					listaDtoElemento_ParaTabla.add(obj);
					hashElementosMomento.put(obj.getIdMomentoDia(), listaDtoElemento_ParaTabla);					
				}
				
				if (obj.getIdMomentoDia() == idMomentoDia)
					lista.add(obj);
			}
			// Returns the shared map, so changes a caller makes to it are seen by this Menu and by
			// later calls.
			return hashElementosMomento;
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Deletes foods first and then dishes for the menu and moment and returns the sum of both
	 * counts; if the food delete throws, no dish is deleted.
	 */
	public static  long eliminarListaElementosDelMenu(ConexionI conexion, int idMenu, byte idMomentoDia) throws Exception{
		try {
			return 	AlimentoMenu.eliminarTodosLosAlimentosDelMenu( conexion, idMenu, idMomentoDia) + 
					PlatoMenu.eliminarTodosLosPlatosDelMenu( conexion, idMenu, idMomentoDia);
		} catch (Exception e) { 
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	/**
	 * Returns the live entity, not a copy; changes to it reach the next modificar, eliminar or
	 * grabar.
	 */
	public MenuEntity getEntity() {
		return entity;
	}
	public void setEntity(MenuEntity entity) {
		// Sets only the entity; the DTO is not rebuilt until a CRUD call or entityToDto runs.
		this.entity = entity;
	}
	public MenuDto getDto() {
		return dto;
	}
	public void setDto(MenuDto dto) {
		// Sets only the DTO; the entity is not rebuilt, and consultar reads its id from this DTO.
		this.dto = dto;
	}

	public List<PlatoMenu> getListaPlatosDelMenu() {
		return listaPlatosDelMenu;
	}
	public void setListaPlatosDelMenu(List<PlatoMenu> listaPlatosDelMenu) {
		this.listaPlatosDelMenu = listaPlatosDelMenu;
	}
	public List<AlimentoMenu> getListaAlimentosDelMenu() {
		return listaAlimentosDelMenu;
	}
	public void setListaAlimentosDelMenu(List<AlimentoMenu> listaAlimentosDelMenu) {
		this.listaAlimentosDelMenu = listaAlimentosDelMenu;
	}
	/**
	 * Holds the food rows loaded by obtenerMenu, or the empty initial list when foods were not
	 * loaded.
	 */
	public List<DtoAlimentoMenu_ParaTablaMenu> getListaAlimentosDelMenuAmpliada() {
		return listaAlimentosDelMenuAmpliada;
	}
	public void setListaAlimentosDelMenuAmpliada(List<DtoAlimentoMenu_ParaTablaMenu> listaAlimentosDelMenuAmpliada) {
		this.listaAlimentosDelMenuAmpliada = listaAlimentosDelMenuAmpliada;
	}

	/**
	 * Holds the dish rows loaded by obtenerMenu, or the empty initial list when dishes were not
	 * loaded.
	 */
	public List<DtoPlatoMenu_ParaTablaMenu> getListaPlatosDelMenuAmpliada() {
		return listaPlatosDelMenuAmpliada;
	}
	public void setListaPlatosDelMenuAmpliada(
			List<DtoPlatoMenu_ParaTablaMenu> listaPlatosDelMenuAmpliada) {
		this.listaPlatosDelMenuAmpliada = listaPlatosDelMenuAmpliada;
	}

	public List<DtoElemento_ParaTabla> getListaElementoDelMenu() {
		// Returns the live merged list; obtenerMenu appends dishes to it in place through this
		// getter.
		return listaElementoDelMenu;
	}
	public void setListaElementoDelMenu(List<DtoElemento_ParaTabla> listaElementoDelMenu) {
		this.listaElementoDelMenu = listaElementoDelMenu;
	}
	public Hashtable<Byte, List<DtoElemento_ParaTabla>> getHashElementosMomento() {
		// Returns the live map that listaElementosParaTablaMomento keeps adding to.
		return hashElementosMomento;
	}
	public void setHashElementosMomento(Hashtable<Byte, List<DtoElemento_ParaTabla>> hashElementosMomento) {
		// Replacing the map changes where later grouping calls add their elements.
		this.hashElementosMomento = hashElementosMomento;
	}


}
