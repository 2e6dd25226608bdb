/*
 * Wraps one meal-diary record, keyed by user and date, as an entity and a DTO mirror of it, plus
 * the Menu assigned to it. Constructors and the private converters keep the two forms in step.
 * Each persistence method sends the entity to a DAO from DAOAgendaComidaFactoria, stores the
 * entity it returns and rebuilds the DTO from it. obtenerAgendaComida is the full load path: it
 * reads the record, then loads its menu and files the menu elements into the DTO by time of day.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AgendaComidaDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOAgendaComidaFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAgendaComidaI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AgendaComidaEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgendaComida {
	
	private static final Logger logger = LoggerFactory.getLogger(AgendaComida.class);
		
	/**
	 * Set to an empty Menu by every constructor, so toString and getMenu never meet a null here
	 * unless setMenu(null) is called.
	 */
	private Menu menu;
	
	/**
	 * entity is what the write methods send to the DAO; dto is what callers read, and it is
	 * rebuilt from entity after every DAO call.
	 */
	private AgendaComidaEntity entity;
	private AgendaComidaDto dto;
		
	public AgendaComida() {
		entity = new AgendaComidaEntity();
		dto = new AgendaComidaDto();
		this.setMenu(new Menu());
	}
	
	/**
	 * Used when the record will be looked up by user and date: consultar reads only these two DTO
	 * fields.
	 */
	public AgendaComida(java.util.Date fecha, Integer idUsuario) {     
        this.dto = new AgendaComidaDto();
        this.dto.setFecha(fecha); 
        this.dto.setIdUsuario(idUsuario);
        dtoToEntity(this.dto);
        this.setMenu(new Menu());
    }
	
	/**
	 * The only constructor that builds the Menu from data, here from the DTO's menu.
	 */
	public AgendaComida(AgendaComidaDto dto) {		
		this.dto = dto;
		dtoToEntity(this.dto);
		this.setMenu(new Menu(dto.getMenu()));
	}
	
	public AgendaComida(AgendaComidaEntity entity) {		
		this.entity = entity;
		entityToDto(this.entity);
		this.setMenu(new Menu());
	}
	
    public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		sb.append("\n");		
		sb.append("Menu[" + this.menu.toString() + "]");
		
		return sb.toString();
	}
	
	/**
	 * A new factory is created on every call, so each DAO operation asks for its own DAO instance.
	 */
	private DAOAgendaComidaI getDao() throws Exception {
	    	    
	    try {	    	           
	        DAOAgendaComidaFactoria factory = new DAOAgendaComidaFactoria();
	        
	        return factory.getDAO();
	    }
	    catch(Exception e) {
	        logger.error(e.getMessage());
	        
	        throw e;
	    }
	}
	
	/**
	 * Replaces this.entity with a fresh one and copies only the non-null DTO fields, so a null in
	 * the DTO leaves the entity's default in place. A null DTO yields an empty entity.
	 */
	private AgendaComidaEntity dtoToEntity(AgendaComidaDto dto){
		
		this.entity = new AgendaComidaEntity();
		
		if(dto != null){
			if(dto.get_id() != null)
				this.entity.set_id(dto.get_id());
			if(dto.getIdAgendaComida() != null)
				this.entity.setIdAgendaComida(dto.getIdAgendaComida());
			if(dto.getIdUsuario() != null)
				this.entity.setIdUsuario(dto.getIdUsuario());
			if(dto.getFecha() != null)
				this.entity.setFecha(dto.getFecha());
			if(dto.getObservaciones() != null)
				this.entity.setObservaciones(dto.getObservaciones());
			if(dto.getIndCompletado() != null)
				this.entity.setIndCompletado(dto.getIndCompletado());
			// The DTO's idMenuDia is stored in the entity's idMenu field; entityToDto maps it
			// back.
			if(dto.getIdMenuDia() != null)
				this.entity.setIdMenu(dto.getIdMenuDia());
			
		}
		
		return this.entity;
	}
	
	/**
	 * Replaces this.dto with a new DTO and copies every field, nulls included. A null entity
	 * yields an empty DTO.
	 */
	private AgendaComidaDto entityToDto(AgendaComidaEntity entity){
		
		this.dto = new AgendaComidaDto();
		
		if(entity != null){
			this.dto.set_id(entity.get_id());
			this.dto.setIdAgendaComida(entity.get_id());
			this.dto.setIdUsuario(entity.getIdUsuario());
			this.dto.setFecha(entity.getFecha());
			this.dto.setObservaciones(entity.getObservaciones());			
			this.dto.setIdMenuDia(entity.getIdMenu());
			this.dto.setIndCompletado(entity.isIndCompletado());
		}
		
		return this.dto;
	}
	
	/**
	 * Because dtoToEntity assigns this.entity on each call, this.entity ends up holding the entity
	 * built from the last list element.
	 */
	private List<AgendaComidaEntity> listaDtoToEntity(List<AgendaComidaDto> listaDtoParam) throws Exception{
		try{
			List<AgendaComidaEntity> lista = new ArrayList<AgendaComidaEntity>();
			
			AgendaComidaDto obj = null;
			Iterator<AgendaComidaDto> it = listaDtoParam.iterator();
			
			while(it.hasNext()){
				obj = it.next();
				
				lista.add(this.dtoToEntity(obj));
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	private List<AgendaComidaDto> listaEntityToDto(List<AgendaComidaEntity> listaEntityParam) throws Exception{
		try{
			List<AgendaComidaDto> lista = new ArrayList<AgendaComidaDto>();
			
			AgendaComidaEntity obj = null;
			Iterator<AgendaComidaEntity> it = listaEntityParam.iterator();
			
			while(it.hasNext()){
				obj = it.next();
				
				lista.add(this.entityToDto(obj));
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Returns the objects' own DTOs in list order rather than copies; a null element raises an
	 * exception that is logged and rethrown.
	 */
	public static List<AgendaComidaDto> listaObjToDto(List<AgendaComida> listaObjParam) throws Exception{
		try{
			List<AgendaComidaDto> lista = new ArrayList<AgendaComidaDto>();
			
			AgendaComida obj = null;
			for (Iterator<AgendaComida> i = listaObjParam.iterator(); i.hasNext();) {
				obj = i.next();
				
				lista.add(obj.getDto());
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Elements that are neither AlimentoNutriente nor Alimento are dropped, so the result can be
	 * shorter than the input. AlimentoNutriente is tested first.
	 */
	private static List<?> listaObjToEntity(List<?> listaObjParam) throws Exception{
		try{
			List<Object> lista = new ArrayList<Object>();
			
			Object obj = null;
			for (Iterator<?> i = listaObjParam.iterator(); i.hasNext();) {
				obj = i.next();
				
				if(obj instanceof AlimentoNutriente){
					AlimentoNutriente objAlimentoNutriente = (AlimentoNutriente) obj;
					
					lista.add(objAlimentoNutriente.getEntity());					
				}
				else if(obj instanceof Alimento){
					Alimento objAlimento = (Alimento) obj;
					
					lista.add(objAlimento.getEntity());
				}
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Writes use the entity, not the DTO, so DTO edits made through setDto after construction are
	 * not sent unless the entity is rebuilt too.
	 */
	public AgendaComida insertar(ConexionI conexion) throws Exception {
        
        try {  
        	this.entity = getDao().insertar(conexion, this.entity);
                        
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Reads by the DTO's idUsuario and fecha, which must be set first, as the (fecha, idUsuario)
	 * constructor does; the rest of the DTO is then replaced.
	 */
	public AgendaComida consultar(ConexionI conexion) throws Exception {
        
        try {        
        	this.entity = getDao().consultar(conexion, this.dto.getIdUsuario(), this.dto.getFecha());
        
        	this.dto = this.entityToDto(this.entity);
        	
            return this;        
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	public AgendaComida modificar(ConexionI conexion) throws Exception {
        
        try {        	
        	this.entity = getDao().modificar(conexion, this.entity);
        
        	this.dto = this.entityToDto(this.entity);
        	
            return this;        
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
    }
	
	public AgendaComida eliminar(ConexionI conexion) throws Exception {
        
        try {        	
        	this.entity = getDao().eliminar(conexion, this.entity);
                        
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
    }
	
	/**
	 * Same flow as the other write methods; what grabar does beyond insertar and modificar rests
	 * with the DAO.
	 */
	public AgendaComida grabar(ConexionI conexion) throws Exception {
        
        try { 
        	this.entity = getDao().grabar(conexion, this.entity);
                        
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Order matters: consultar replaces the DTO, so the menu and the per-moment lists are put on
	 * the DTO only after it has run.
	 */
	public static AgendaComida obtenerAgendaComida(ConexionI conexion, java.util.Date fecha, int idUsuario) throws Exception {
        try{
        	AgendaComida obj = new AgendaComida(fecha, idUsuario);
        	
        	obj.consultar(conexion);
        	
        	// Loads the menu named by the record's idMenuDia for every moment of the day; the six
        	// calls below then split its elements by moment.
        	Menu menu = Menu.obtenerMenu(conexion, obj.getDto().getIdMenuDia(), ConstantesDietetic.MOMENTO_CUALQUIERA);
        	
        	obj.setMenu(menu);
        	
        	// Elementos del menu separados por momento del dia (1..6)
        	obj.getDto().setMenu(obj.getMenu().getDto());
        	obj.getDto().setListaElementosDtoDes(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_DESAYUNO));
        	obj.getDto().setListaElementosDtoAlm(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_ALMUERZO));
        	obj.getDto().setListaElementosDtoCom(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_COMIDA));
        	obj.getDto().setListaElementosDtoMer(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_MERIENDA));
        	obj.getDto().setListaElementosDtoCen(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_CENA));
        	obj.getDto().setListaElementosDtoRec(Menu.listaElementosDtoMomento(obj.getMenu().getListaElementoDelMenu(), ConstantesDietetic.MOMENTO_RECENA));
        	
        	return obj;
        }
        catch(Exception e){
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Plain delegation to Menu.obtenerMenu that adds error logging.
	 */
	public static Menu obtenerMenu(ConexionI conexion, int idMenu, Byte idMomentoDia) throws Exception {
        try{
        	return Menu.obtenerMenu(conexion, idMenu, idMomentoDia);
        } 
        catch(Exception e){
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * The object is built only to reach the instance method getDao. The DAO's int result is
	 * returned unchanged.
	 */
	public static int grabarCheckMenuCompletado(ConexionI conexion, Date fecha, int idUsuario, boolean bCompletado) throws Exception {
        try{
        	AgendaComida obj = new AgendaComida(fecha, idUsuario);
        	 
        	return obj.getDao().grabarCheckMenuCompletado(conexion, fecha, idUsuario, bCompletado);
        }
    	catch(Exception e){
    		logger.error(e.getMessage());
            
            throw e;
    	}
    }
	
	public AgendaComidaEntity getEntity() {
		return entity;
	}

	public void setEntity(AgendaComidaEntity entity) {
		this.entity = entity;
	}

	public AgendaComidaDto getDto() {
		return dto;
	}

	/**
	 * Does not update the entity, so the two can differ until the next DAO call rebuilds the DTO.
	 */
	public void setDto(AgendaComidaDto dto) {
		this.dto = dto;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}
	
}
